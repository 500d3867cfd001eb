package com.telriro.premiumhelper

import android.content.Context
import android.content.Intent

class ShareManager(private val premiumHelper: PremiumHelper) {
    /** Shares the app's store page as text, through the system chooser. */
    fun shareMyApp(context: Context) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, premiumHelper.storeUrl(context))
        premiumHelper.startOutside(context, Intent.createChooser(send, null))
    }
}
