// Stand-in for AppLovin SDK internals under the names the code calls (not served); only those members.
package com.applovin.impl.sdk;

public final class SdkEventHandler {
    public static void handle(SdkEventHandler handler, SdkEvents.Event event) {
    }
}
