// Stand-in for PremiumHelper's splash screen (the vendor's library, not in the tree): only what BranchInvoker names.
package com.telriro.premiumhelper.ui.splash

import androidx.appcompat.app.AppCompatActivity
import kotlin.reflect.KProperty

class PHSplashActivity : AppCompatActivity() {
    companion object {
        @JvmField
        val i: Array<KProperty<Any>> = emptyArray()
    }
}
