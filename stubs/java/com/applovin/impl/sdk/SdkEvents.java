// Stand-in for AppLovin SDK internals under the names the code calls (not served); only those members.
package com.applovin.impl.sdk;

public final class SdkEvents {
    public static class Event {
    }

    public interface Listener {
        void onEvent(Event event);
    }
}
