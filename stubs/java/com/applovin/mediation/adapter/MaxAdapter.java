// Stand-in for the AppLovin SDK's MaxAdapter (the SDK is not used here, see the README): only what fragments name.
package com.applovin.mediation.adapter;

public interface MaxAdapter {
    interface OnCompletionListener {
        void onCompletion(InitializationStatus status, String message);
    }

    enum InitializationStatus {
    }
}
