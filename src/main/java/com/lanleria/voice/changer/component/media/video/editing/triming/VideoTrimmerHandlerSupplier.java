/*
 * Each invoke returns a new Handler bound to the main looper, so work posted to it runs on the
 * main thread.
 */
package com.lanleria.voice.changer.component.media.video.editing.triming;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class VideoTrimmerHandlerSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }

}
