// Stand-in for firebase-encoders' ObjectEncoder under an invented name (not served under it).
package encoding;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, Object context) throws IOException;
}
