// Stand-in for Firebase Remote Config's component registrar (not served): its factory lambda (R8 name a)
// gives the one remote config.
package com.google.firebase.remoteconfig;

public class RemoteConfigRegistrar {
    public static Object a(ld.v_2 qualified, ld.w_2 container) {
        return FirebaseRemoteConfig.getInstance();
    }
}
