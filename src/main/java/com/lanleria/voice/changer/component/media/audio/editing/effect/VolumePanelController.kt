/*
 * Drives the media volume panel: a slider, a close button and a reset button, all looked up inside
 * the given container. The volume reaches the delegate only when a slider drag ends or reset is
 * pressed, not while the thumb moves. show and hide only toggle the container's visibility, and
 * the slider value is the only volume the panel keeps.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.annotation.SuppressLint
import android.view.View

import com.google.android.material.slider.Slider
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager

class VolumePanelController(
    val container: View,
    val delegate: SoundEditorDelegate
) {
    private val slider: Slider = container.findViewById(R.id.volume_slider)
    private val closeButton = container.findViewById<View>(R.id.btn_close_volume_panel)
    private val resetVolumeButton = container.findViewById<View>(R.id.btn_reset_volume)

    init {
        closeButton.setOnClickListener { hide() }
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            @SuppressLint("RestrictedApi")
            override fun onStartTrackingTouch(slider: Slider) = Unit

            @SuppressLint("RestrictedApi")
            override fun onStopTrackingTouch(slider: Slider) {
                delegate.setMediaVolume(slider.value)
            }
        })
        resetVolumeButton.setOnClickListener {
            // Setting the value in code does not fire the touch listener, so the delegate is
            // called directly as well.
            slider.value = EffectManager.DEFAULT_VOLUME
            delegate.setMediaVolume(EffectManager.DEFAULT_VOLUME)
        }
    }

    fun show() {
        container.visibility = View.VISIBLE
    }

    fun hide() {
        // INVISIBLE keeps the panel's layout space reserved, unlike GONE.
        container.visibility = View.INVISIBLE
    }
}
