// Stand-in for PremiumHelper's splash helpers (the vendor's library, obfuscated names, not in the tree), one per
// maker and SDK level; plain.
package lk

import com.telriro.premiumhelper.ui.splash.PHSplashActivity

open class g_2(val activity: PHSplashActivity)
class h_2(activity: PHSplashActivity) : g_2(activity)
class i_2(activity: PHSplashActivity) : g_2(activity)
