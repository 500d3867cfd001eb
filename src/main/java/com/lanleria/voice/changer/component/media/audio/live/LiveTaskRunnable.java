/*
 * Dispatches a Runnable by kind. Kind 0 starts live playback on the activity's player, and kind 1
 * checks an elapsed counter on an e0_2 task. Kind 2 runs AudioPlayerNew.runPlayerTask and other
 * kinds call vk2.a.
 */
package com.lanleria.voice.changer.component.media.audio.live;

import com.lanleria.voice.changer.component.media.audio.playback.audio.player.AudioPlayerNew;

import d6.e0_2;

import yads.vk2;

public final class LiveTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LiveTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((LivePlaybackActivity) this.target).getFmodPlayer().startLivePlayback("LivePlaybackActivity: startLiveVoiceChanger");
                return;
            case 1:
                e0_2 task = (e0_2) this.target;
                // After 300000 ms (five minutes) raise the flag and restart the count
                if (task.k0 >= 300000L) {
                    task.s.this$0.R0 = true;
                    task.k0 = 0L;
                }
                return;
            case 2:
                AudioPlayerNew.runPlayerTask((AudioPlayerNew) this.target);
                return;
            default:
                vk2.a((vk2) this.target);
                return;
        }
    }
}
