// Stand-in for PremiumHelper's splash screen (the vendor's library, not in the tree): only what BranchInvoker names.
package com.telriro.premiumhelper.ui.splash

import androidx.appcompat.app.AppCompatActivity

class PHSplashActivity : AppCompatActivity()
