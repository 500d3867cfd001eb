/*
 * Runs one of two deliveries by kind: kind 0 reports a finished Video to the extractor thread's
 * callback, and any other kind forwards a CameraCaptureSession to the onConfigured method of the
 * object held in field a of a g_2.c_2 target.
 */
package com.lanleria.voice.changer.component.media.video.editing.effect.processor;

import android.hardware.camera2.CameraCaptureSession;

import com.lanleria.voice.changer.component.media.video.editing.effect.model.Video;

import x.g_2;

public final class VideoExtractorSessionTask implements Runnable {

    public final int kind;

    public final Object target;
    public final Object argument;

    public VideoExtractorSessionTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The callback is fetched at run time, so it reaches whatever getCallback returns when
            // the task executes.
            case 0 -> ((VideoExtractorThread) target).getCallback().onVideoExtractCompleted((Video) argument);
            default -> {
                // Target and argument types are fixed by the kind chosen at construction; a
                // mismatch throws on these casts.
                g_2.c_2 holder = (g_2.c_2) target;
                CameraCaptureSession session = (CameraCaptureSession) argument;
                holder.a.onConfigured(session);
            }
        }
    }

}
