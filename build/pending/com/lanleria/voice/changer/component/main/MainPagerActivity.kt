package com.lanleria.voice.changer.component.main

import androidx.appcompat.app.AppCompatActivity

/**
 * Transitional, build only: the name of src/main/java/.../MainPagerActivity.kt, which the paywall's
 * PremiumAction casts to, the helper's configuration names as the main screen and the playback
 * notification opens, until that file itself joins the build (the start issue) and this one goes.
 */
class MainPagerActivity : AppCompatActivity() {
    fun openLivePlayback() = Unit
}
