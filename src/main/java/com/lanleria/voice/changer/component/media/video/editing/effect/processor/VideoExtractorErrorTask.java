/*
 * Delivers a stored exception when run: kind 0 reports it to the extractor thread's callback, and
 * any other kind passes it to cl_2.d.
 */
package com.lanleria.voice.changer.component.media.video.editing.effect.processor;

import yads.cl_2;

public final class VideoExtractorErrorTask implements Runnable {

    public final int kind;

    public final Object target;
    public final Exception error;

    public VideoExtractorErrorTask(Object target, Exception error, int kind) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            // The callback is looked up when the task runs, not at construction, so it reaches
            // whatever getCallback returns at that moment.
            case 0 -> ((VideoExtractorThread) target).getCallback().onVideoExtractError(error);
            default -> ((cl_2) target).d(error);
        }
    }

}
