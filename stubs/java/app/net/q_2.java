// Stand-in for an obfuscated copy of Okio (compiled into the app, published under no such name): its logger and the Android getsockname check.
package app.net;

import java.util.logging.Logger;

public final class q_2 {
    public static final Logger a = Logger.getLogger("okio.Okio");

    public static boolean a(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}
