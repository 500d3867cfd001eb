/*
 * Shows the settings page inside an activity. The fragment fills the content view and takes the
 * intent's extras as its arguments, so the sub-screen key chosen by the caller reaches it
 * unchanged.
 */
package com.telriro.premiumhelper.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Hosts PHSettingsFragment with the PHSettingsConfig given as the intent's extras. */
class PHSettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PHSettingsFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
