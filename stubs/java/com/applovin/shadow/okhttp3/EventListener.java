// Stand-in for OkHttp's EventListener as shaded into the AppLovin SDK (not used here, see the README): its factory.
package com.applovin.shadow.okhttp3;

public abstract class EventListener {
    public interface Factory {
        EventListener create(Call call);
    }
}
