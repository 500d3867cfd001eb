/*
 * Implements several callback interfaces on one object and forwards each call to target, casting
 * target and the argument to the types that method needs. An instance only works for the method
 * whose casts match what target actually is; any other call throws ClassCastException.
 */
package com.lanleria.voice.changer.component.main

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import gk.q_2
import ld.d_2
import ld.v_2
import ld.w_2
import yads.e73
import yads.sx0
import yads.wy0

class MainPagerCallbackAdapter(
    @JvmField val target: Any,
) : ActivityResultCallback<Any>,
    OnCompleteListener<Any>,
    d_2,
    wy0 {
    override fun apply(p0: Any) = (target as sx0).a(p0 as e73)

    override fun b(p0: w_2): Any = RemoteConfigRegistrar.a(target as v_2, p0)

    /**
     * Works only when target is a MainPagerActivity, and forwards the result to
     * onVideoSelectionResult.
     */
    override fun onActivityResult(p0: Any) = (target as MainPagerActivity).onVideoSelectionResult(p0 as ActivityResult)

    override fun onComplete(p0: Task<Any>) {
        (target as q_2).invoke(p0.isSuccessful)
    }
}
