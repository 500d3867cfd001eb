package com.telriro.premiumhelper.ui.settings

import android.os.Bundle

/** What the helper's settings screen shows; it travels as a Bundle. */
class PHSettingsConfig {
    fun toBundle() = Bundle()

    class Builder {
        fun build() = PHSettingsConfig()
    }
}
