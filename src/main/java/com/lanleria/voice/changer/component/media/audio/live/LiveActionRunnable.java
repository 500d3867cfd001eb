/*
 * Runs one of three actions chosen by kind. Kind 0 creates the player from getFmodPlayer, sets its
 * volume, and then posts a kind 0 LiveWorkRunnable, which calls startLiveVoiceChanger on the UI
 * thread. Kind 1 calls fd0.a and other kinds call vk2.b.
 */
package com.lanleria.voice.changer.component.media.audio.live;

import yads.fd0;
import yads.vk2;
import yads.zc0;

public final class LiveActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LiveActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // onCreate's start: create the player, set its volume, then start on the UI thread.
                LivePlaybackActivity activity = (LivePlaybackActivity) this.target;
                activity.getFmodPlayer().create("LivePlaybackActivity: onCreate");
                // create and setMediaVolume both run on this thread before the start is posted, so
                // startLiveVoiceChanger runs after both have returned.
                activity.getFmodPlayer().setMediaVolume(3f, "LivePlaybackActivity: onCreate");
                activity.runOnUiThread(new LiveWorkRunnable(activity, 0));
                return;
            case 1:
                fd0.a((zc0) this.target);
                return;
            default:
                vk2.b((vk2) this.target);
                return;
        }
    }
}
