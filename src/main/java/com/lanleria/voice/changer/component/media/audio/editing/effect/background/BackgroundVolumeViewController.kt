/*
 * Drives a volume slider inside a background-volume panel. The slider starts at the delegate's
 * current background volume, and the delegate hears the new value only when the user lifts their
 * finger, not while dragging. The panel is hidden by its close button, by hide(), or whenever the
 * observed sound becomes null; only show() makes it visible again.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.google.android.material.slider.Slider
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.BackgroundSound
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager

class BackgroundVolumeViewController(
    private val backgroundVolumeContainer: View,
    private val model: LiveData<BackgroundSound?>,
    private val lifecycleOwner: LifecycleOwner,
    private val delegate: BackgroundSoundDelegate
) {
    private var volumeSlider: Slider

    init {
        volumeSlider =
            backgroundVolumeContainer.findViewById(R.id.background_volume_slider)

        backgroundVolumeContainer.findViewById<View>(R.id.btn_close_bg_volume_container)
            .setOnClickListener { hide() }

        // A non-null sound does not show the panel; making it visible is left to show().
        model.observe(
            lifecycleOwner
        ) { backgroundSound: BackgroundSound? ->
            if (backgroundSound == null) {
                backgroundVolumeContainer.visibility = View.GONE
            }
        }

        // Removing earlier touch listeners first leaves this one as the only listener on the
        // slider.
        volumeSlider.clearOnSliderTouchListeners()
        volumeSlider.valueFrom = EffectManager.MIN_VOLUME
        volumeSlider.valueTo = EffectManager.MAX_VOLUME
        // The range is set before the value, and the delegate's volume must lie between MIN_VOLUME
        // and MAX_VOLUME for the slider to accept it.
        volumeSlider.value = delegate.backgroundVolume
        volumeSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            @SuppressLint("RestrictedApi")
            override fun onStartTrackingTouch(slider: Slider) {
            }

            @SuppressLint("RestrictedApi")
            override fun onStopTrackingTouch(slider: Slider) {
                delegate.onBackgroundVolumeChanged(slider.getValue())
            }
        })
    }

    fun show() {
        backgroundVolumeContainer.visibility = View.VISIBLE
    }

    fun hide() {
        backgroundVolumeContainer.visibility = View.GONE
    }
}
