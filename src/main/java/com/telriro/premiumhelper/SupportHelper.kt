package com.telriro.premiumhelper

import android.app.Activity
import android.content.Intent
import android.net.Uri

class SupportHelper(private val premiumHelper: PremiumHelper) {
    /** An e-mail to the support address, with the app's name as the subject. */
    fun sendEmail(activity: Activity) {
        val email = premiumHelper.configuration.appConfig.supportEmail
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_SUBJECT, activity.applicationInfo.loadLabel(activity.packageManager).toString())
        premiumHelper.startOutside(activity, intent)
    }
}
