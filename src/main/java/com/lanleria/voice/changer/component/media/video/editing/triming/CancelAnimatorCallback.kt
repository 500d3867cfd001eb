package com.lanleria.voice.changer.component.media.video.editing.triming

import android.animation.Animator
import androidx.lifecycle.LifecycleOwner

/** Returns a callback that cancels [animator] when it is invoked with a lifecycle owner. */
fun cancelAnimatorCallback(animator: Animator): (LifecycleOwner) -> Unit = {
    animator.cancel()
}
