package com.telriro.premiumhelper.ui.settings

import androidx.fragment.app.Fragment

/** The helper's settings page; its arguments are a PHSettingsConfig bundle. */
class PHSettingsFragment : Fragment()
