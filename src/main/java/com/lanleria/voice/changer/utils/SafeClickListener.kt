/*
 * Drops taps that come within clickPeriod milliseconds of the previous tap. Each listener keeps
 * its own last click time.
 */
package com.lanleria.voice.changer.utils

import android.view.View

fun View.setSafeClickListener(
    clickPeriod: Long = DEFAULT_CLICK_PERIOD,
    action: (view: View) -> Unit,
) {
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(view: View) {
            val currentTime = System.currentTimeMillis()
            // Uses strict > with the default of 250: a tap at 1000 fires, one at 1250 does not.
            val shouldInvokeAction = currentTime - lastClickTime > clickPeriod
            // This is updated even for dropped taps, so tapping every 200 ms fires only the first
            // tap.
            lastClickTime = currentTime
            if (shouldInvokeAction) {
                action(view)
            }
        }
    })
}

private const val DEFAULT_CLICK_PERIOD: Long = 250
