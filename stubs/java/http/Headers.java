// Stand-in for a renamed copy of Coil 3 network (compiled into the app, published under no such name): NetworkHeaders.
package http;

import java.util.List;
import java.util.Map;

public final class Headers {
    public final Map<String, List<String>> map;

    public Headers(Map<String, List<String>> map) {
        this.map = map;
    }
}
