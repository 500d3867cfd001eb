/*
 * Binds one effect parameter row to a slider that runs from 0 to 100. bind records the item and
 * the callback and sets the slider from the item's percentage. The value is written back only when
 * a drag ends: onStopTrackingTouch stores the slider value on the item and then notifies the
 * callback with an empty list. Moving the slider without finishing a drag changes nothing on the
 * item.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.custom.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.slider.Slider
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.OnEffectComponentValueChanged
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectComponent

class DspComponentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    Slider.OnSliderTouchListener {

    val txtName: TextView = itemView.findViewById(R.id.txt_name)
    val progressView: Slider = itemView.findViewById(R.id.progress_view)

    var effectItem: EffectComponent? = null

    var onEffectComponentValueChanged: OnEffectComponentValueChanged? = null

    init {
        // Registered once per holder; the listener acts on whichever item was bound last.
        progressView.addOnSliderTouchListener(this)
    }

    fun bind(
        effectItem: EffectComponent,
        onEffectComponentValueChanged: OnEffectComponentValueChanged,
    ) {
        this.effectItem = effectItem
        this.onEffectComponentValueChanged = onEffectComponentValueChanged
        txtName.text = effectItem.name
        progressView.valueFrom = 0f
        progressView.valueTo = 100f

        val fValue = effectItem.valueInPercent
        // Only the upper bound is clamped: 130 becomes 100, while a negative value is passed to
        // the slider unchanged.
        val fValueAdjusted = when {
            fValue > progressView.valueTo -> progressView.valueTo
            else -> fValue
        }
        progressView.value = fValueAdjusted
    }

    @SuppressLint("RestrictedApi")
    override fun onStartTrackingTouch(slider: Slider) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStopTrackingTouch(slider: Slider) {
        // Ignores a drag that ends before any item has been bound.
        val item = effectItem ?: return
        item.setValueInPercent(slider.value, 2)
        onEffectComponentValueChanged?.onValueChanged(item, arrayListOf())
    }


    companion object {
        private const val TAG = "DspComponentViewHolder"
    }

}
