/*
 * Holds a target and an extra object, and on run chooses by kind. Kind 0 passes the Exception to
 * AudioFormatConvertingActivity.onConvertFailed, and kind 1 calls b on the ek2 target with the vw2
 * extra. Any other kind hands the List extra to v02.a.
 */
package com.lanleria.voice.changer.component.media.audio.editing.transform;

import java.util.List;

import yads.ek2;
import yads.v02;
import yads.vw2;

public final class AudioConvertTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public AudioConvertTaskRunnable(int kind, Object target, Object extra) {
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
            case 1:
                ((ek2) this.target).b((vw2) this.extra);
                break;
            default:
                v02.a((v02) this.target, (List) this.extra);
                break;
        }
    }
}
