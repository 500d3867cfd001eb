/*
 * Holds a deferred call, chosen by kind, that runs on whatever thread executes it. Kind 0 reports
 * the stored Exception to the activity's onConvertFailed. Other kinds pass the stored l4_2 with
 * the v02 target to the static v02.a.
 */
package com.lanleria.voice.changer.component.media.audio.editing.transform;

import yads.l4_2;
import yads.v02;

public final class AudioConvertErrorRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public AudioConvertErrorRunnable(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((AudioFormatConvertingActivity) this.target).onConvertFailed((Exception) this.extra);
                break;
            default:
                v02.a((v02) this.target, (l4_2) this.extra);
                break;
        }
    }
}
