package com.lanleria.voice.changer.utils

import android.os.Handler
import android.os.HandlerThread

/** A named worker thread that runs the posted tasks one after another. */
class BackgroundQueue(name: String) {
    private val thread = HandlerThread(name).apply { start() }
    private val handler = Handler(thread.looper)

    fun postRunnable(runnable: Runnable) {
        handler.post(runnable)
    }

    /** Drops the tasks not yet started. */
    fun cleanupQueue() = handler.removeCallbacksAndMessages(null)

    fun close() {
        thread.quit()
    }
}
