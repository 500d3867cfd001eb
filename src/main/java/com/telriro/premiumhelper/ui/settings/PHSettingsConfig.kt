package com.telriro.premiumhelper.ui.settings

import androidx.core.os.bundleOf

/** What the helper's settings screen shows: the whole page, or one sub-screen by key. It travels as a Bundle. */
class PHSettingsConfig(val screen: String?) {
    fun toBundle() = bundleOf(SCREEN to screen)

    class Builder {
        var screen: String? = null

        fun build() = PHSettingsConfig(screen)
    }

    companion object {
        const val SCREEN = "screen"
    }
}
