/*
 * Starts RelaunchActivity with the source as its "source" extra.
 */
package com.telriro.premiumhelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.telriro.premium.base.relaunch.RelaunchActivity

/** Opens the paywall for a source. */
class OfferingManager {
    fun showPremiumOffering(context: Context, source: String?) {
        val intent = Intent(context, RelaunchActivity::class.java).putExtra("source", source)
        // Starting an activity from a non-activity context needs a new task, or Android throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
