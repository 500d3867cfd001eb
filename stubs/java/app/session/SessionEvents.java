// Stand-in for a renamed copy of Firebase (compiled into the app, published under no such name): Firebase Sessions' event encoder, writing JSON with Gson.
package app.session;

import com.google.gson.Gson;

public final class SessionEvents {
    public static final Encoder encoder = new Encoder();

    public static final class Encoder {
        public String encode(SessionEvent event) {
            return new Gson().toJson(event);
        }
    }
}
