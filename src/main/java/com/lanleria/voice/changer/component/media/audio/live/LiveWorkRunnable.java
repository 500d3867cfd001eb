/*
 * Runs one of three tasks chosen by kind. Kind 0 starts the activity's live voice changer, and
 * other kinds above 1 call wg_2.a. Kind 1 starts one work item: it moves h from 0 to 1, then
 * registers a delayed timer for the work id if e.e.h accepts m, or else calls d on the handler.
 */
package com.lanleria.voice.changer.component.media.audio.live;

import android.os.Handler;

import androidx.work.Logger;

import i9.d_2;

import p9.e0_2;

import yads.vg_2;
import yads.wg_2;

public final class LiveWorkRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LiveWorkRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((LivePlaybackActivity) this.target).startLiveVoiceChanger();
                return;
            case 1:
                d_2 commandHandler = (d_2) this.target;
                // Only h equal to 0 proceeds. Any other value just logs that work already started,
                // so running this twice does nothing more.
                if (commandHandler.h == 0) {
                    commandHandler.h = 1;
                    Logger.get().debug(d_2.n, "onAllConstraintsMet for " + commandHandler.d);
                    if (commandHandler.e.e.h(commandHandler.m, null)) {
                        e0_2 timer = commandHandler.e.d;
                        o9.q_2 workId = commandHandler.d;
                        // Holding timer.d makes the call to a, both map puts and the post one step
                        // for any other code that locks the same object.
                        synchronized (timer.d) {
                            Logger.get().debug(e0_2.e, "Starting timer for " + workId);
                            timer.a(workId);
                            e0_2.b_2 timerRunnable = new e0_2.b_2(timer, workId);
                            timer.b.put(workId, timerRunnable);
                            timer.c.put(workId, commandHandler);
                            ((Handler) timer.a.b).postDelayed(timerRunnable, 600000L);
                        }
                        return;
                    }
                    commandHandler.d();
                    return;
                }
                Logger.get().debug(d_2.n, "Already started work for " + commandHandler.d);
                return;
            default:
                wg_2.a((vg_2) this.target);
                return;
        }
    }
}
