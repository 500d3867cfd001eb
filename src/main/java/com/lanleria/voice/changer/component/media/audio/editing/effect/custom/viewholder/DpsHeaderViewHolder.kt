/*
 * Binds a header row that has a checkable name and a reset button. bind stores the item and the
 * callback and shows the item's active state, then writes user toggles back to the item and
 * notifies the callback with an empty list. Reset clicks are passed to onResetButtonClick, which
 * callers set apart from bind.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.custom.viewholder

import android.view.View
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.OnEffectComponentValueChanged
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.DspHeaderItem

class DpsHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val divider: View = itemView.findViewById(R.id.divider)
    val txtName: CompoundButton = itemView.findViewById(R.id.txt_name)
    val btnReset: View = itemView.findViewById(R.id.btn_reset)

    var effectItem: DspHeaderItem? = null

    var onEffectComponentValueChanged: OnEffectComponentValueChanged? = null
    var onResetButtonClick: View.OnClickListener? = null

    fun bind(
        effectComponent: DspHeaderItem,
        onEffectComponentValueChanged: OnEffectComponentValueChanged,
    ) {
        this.effectItem = effectComponent
        this.onEffectComponentValueChanged = onEffectComponentValueChanged

        // Detach the old listener first, so setting isChecked on a recycled row does not report a
        // change for its previous item.
        txtName.setOnCheckedChangeListener(null)
        txtName.isChecked = effectComponent.active

        txtName.setOnCheckedChangeListener { _, isActive ->
            effectComponent.active = isActive
            // Reads effectItem rather than the captured argument, and skips the callback if it is
            // null.
            onEffectComponentValueChanged.onValueChanged(effectItem ?: return@setOnCheckedChangeListener, arrayListOf())
        }

        // Looks up onResetButtonClick at click time, so it can be set after bind; if it is null,
        // the click is ignored.
        btnReset.setOnClickListener {
            onResetButtonClick?.onClick(it)
        }
    }

}
