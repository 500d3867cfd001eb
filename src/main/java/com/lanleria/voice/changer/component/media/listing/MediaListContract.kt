package com.lanleria.voice.changer.component.media.listing

interface MediaListContract {

    /** The outcome of a request that finishes later. */
    interface Callback {
        fun onSuccess()

        fun onError(e: Exception)
    }
}
