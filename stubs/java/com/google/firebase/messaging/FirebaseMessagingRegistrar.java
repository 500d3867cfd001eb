// Stand-in for Firebase Messaging's component registrar (not served here), with the obfuscated factory lambda a
// merged listener forwards to; it makes no component.
package com.google.firebase.messaging;

import decoding.DecodeInput;
import decoding.DecodeSource;

public class FirebaseMessagingRegistrar {
    public static Object a(DecodeSource source, DecodeInput input) {
        return null;
    }
}
