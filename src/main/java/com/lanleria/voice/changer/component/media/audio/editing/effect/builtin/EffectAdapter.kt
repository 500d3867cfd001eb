/*
 * Shows a fixed list of sound effects as tappable cards and tracks which one is selected. Tapping
 * a different card makes it the selection, reports it to the delegate and redraws only the old and
 * new rows. Tapping the card that is already selected toggles the adjustment panel through the
 * delegate instead. Each bind draws the selected card with a playing overlay animation and a
 * primary-colour border, while other cards get a border in their own background colour.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.builtin

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect
import com.lanleria.voice.changer.utils.resolveColorAttr
import com.lanleria.voice.changer.utils.setSafeClickListener

internal class EffectAdapter(
    private val soundEffects: List<SoundEffect>,
    private val editorDelegate: BuiltinEffectDelegate
) : RecyclerView.Adapter<EffectAdapter.EffectViewHolder>() {
    /**
     * Assigning this directly does not redraw any row; only onItemSelected sends change
     * notifications.
     */
    var selectedItem: SoundEffect? = null

    private val backgroundColorCache = mutableMapOf<SoundEffect, Int>()

    /**
     * Gets callbacks from onItemSelected: one for a change of selection and one for a repeat tap
     * on the selected item.
     */
    interface BuiltinEffectDelegate {
        fun onSoundEffectChanged(effect: SoundEffect)
        fun toggleAdjustmentPanel()
    }

    class EffectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.effect_name)
        var icon: ImageView = itemView.findViewById(R.id.effect_icon)
        var selectedOverlay: LottieAnimationView = itemView.findViewById(R.id.selected_overlay)
        var background: MaterialCardView = itemView.findViewById(R.id.effect_background)
    }

    private fun onItemSelected(soundEffect: SoundEffect, position: Int) {
        // indexOf compares with equals and returns -1 when nothing is selected, so the first tap
        // always counts as a change. For example, with index 2 selected, tapping index 5 selects
        // it and redraws rows 2 and 5, while tapping index 2 again only toggles the panel.
        val lastSelectedIndex = soundEffects.indexOf(selectedItem)
        if (lastSelectedIndex != position) {
            selectedItem = soundEffect
            editorDelegate.onSoundEffectChanged(soundEffect)
            if (lastSelectedIndex >= 0) notifyItemChanged(lastSelectedIndex)
            // The guards skip notifyItemChanged for an index of -1, such as an empty previous
            // selection or a holder that has no adapter position.
            if (position >= 0) notifyItemChanged(position)
        } else {
            editorDelegate.toggleAdjustmentPanel()
        }
    }

    override fun getItemCount() = soundEffects.size

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        val effect = soundEffects[position]
        holder.name.text = effect.name
        val drawable = AppCompatResources.getDrawable(holder.icon.context, effect.icon)
        holder.icon.setImageDrawable(drawable)
        // Reads bindingAdapterPosition when the click happens rather than capturing position, so
        // the index matches the holder's current place in the list.
        holder.itemView.setSafeClickListener(800L) { onItemSelected(effect, holder.bindingAdapterPosition) }
        val isSelected = effect == selectedItem
        holder.selectedOverlay.isVisible = isSelected
        // Recycled holders are rebound for other effects, so unselected rows cancel the animation
        // rather than leaving a reused overlay playing.
        when (isSelected) {
            true -> {
                holder.selectedOverlay.playAnimation()
            }

            else -> {
                holder.selectedOverlay.cancelAnimation()
            }
        }
        val context = holder.itemView.context
        val backgroundColor = effect.backgroundColor
        holder.background.setCardBackgroundColor(backgroundColor)
        // For unselected cards the border matches the fill, so only the selected card shows a
        // visible outline.
        holder.background.setStrokeColor(
            when {
                selectedItem == effect -> ColorStateList.valueOf(context.resolveColorAttr(R.attr.colorPrimary))
                else -> ColorStateList.valueOf(backgroundColor)
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.list_item_sound_effect, parent, false)
        return EffectViewHolder(view)
    }
}
