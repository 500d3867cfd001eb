// Stand-in for a renamed copy of Coil 3 network (compiled into the app, published under no such name): NetworkResponseBody.
package body;

import java.io.Closeable;
import java.io.IOException;

import io.Buffer;

public interface ResponseBody extends Closeable {
    void writeTo(Buffer sink) throws IOException;
}
