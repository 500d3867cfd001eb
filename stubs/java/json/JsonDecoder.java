// Stand-in for a renamed copy of Firebase (compiled into the app, published under no such name): Crashlytics' JSON object parser.
package json;

import android.util.JsonReader;

import java.io.IOException;

public final class JsonDecoder {
    public interface ObjectParser {
        Object parse(JsonReader reader) throws IOException;
    }
}
