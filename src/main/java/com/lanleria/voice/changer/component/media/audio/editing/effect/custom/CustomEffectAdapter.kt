/*
 * Shows saved custom effects as chip rows in a RecyclerView, with ListAdapter computing updates by
 * diffing each newly submitted list against the current one. Two pieces of adapter state,
 * selectedEffect and editMode, are read during binding, so their setters trigger the rebinds they
 * need. In normal mode a row click reports a selection to the delegate, and in edit mode it
 * reports a removal instead. The adapter never changes selection or contents on click by itself;
 * the delegate has to call back into selectedEffect, addItem or removeItem.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.custom

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect

internal class CustomEffectAdapter(
    private val effectListDelegate: CustomEffectListDelegate
) : ListAdapter<SoundEffect, CustomEffectAdapter.CustomEffectViewHolder>(object :
    DiffUtil.ItemCallback<SoundEffect>() {
    /**
     * Both checks use the same equality, so a changed effect that no longer compares equal is
     * diffed as one removal plus one insertion, never as a content change.
     */
    override fun areItemsTheSame(oldItem: SoundEffect, newItem: SoundEffect): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: SoundEffect, newItem: SoundEffect): Boolean {
        return oldItem == newItem
    }

}) {

    class CustomEffectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtName: Chip = itemView.findViewById(R.id.txt_name)
    }

    interface CustomEffectListDelegate {
        fun onCustomEffectSelected(customEffect: SoundEffect)
        fun onRemoveCustomEffect(customEffect: SoundEffect)
    }

    // currentList is read-only and ListAdapter skips a resubmitted identical list instance, so a
    // fresh mutable copy is built for the diff to run.
    fun addItem(customEffect: SoundEffect) {
        val list = currentList.toMutableList()
        list.add(customEffect)
        submitList(list)
    }

    // indexOf returns the first equal element, so only one of several equal items is removed. An
    // item that is not found leaves the list untouched and submits nothing.
    fun removeItem(customEffect: SoundEffect) {
        val index = currentList.indexOf(customEffect)
        if (index >= 0) {
            val list = currentList.toMutableList()
            list.removeAt(index)
            submitList(list)
        }
    }

    // region[Main Property]
    var editMode: Boolean = false
        // Edit mode changes the icon, checked state and click action of every row, so the whole
        // list is rebound rather than diffed.
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selectedEffect: SoundEffect? = null
        set(value) {
            // The old index is read before the field is replaced, so that both the old and the new
            // row are redrawn. For example, moving from index 2 to 5 notifies 2 and then 5. Null
            // or an effect missing from the list gives -1 and is skipped.
            val preIndex = currentList.indexOf(field)
            field = value
            if (preIndex >= 0) {
                notifyItemChanged(preIndex)
            }
            val currentIndex = currentList.indexOf(field)
            if (currentIndex >= 0) {
                notifyItemChanged(currentIndex)
            }
        }
    // endregion[Main Property]

    // region[RecyclerView]
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomEffectViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_custom_effect,
                parent,
                false
            )
        return CustomEffectViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CustomEffectViewHolder, position: Int) {
        val effect = getItem(position)
        holder.txtName.text = effect.name
        // Holders are recycled, so the icon, checked state and click listener are all reset on
        // every bind. The listener captures the effect at this position.
        if (editMode) {
            holder.txtName.setChipIconResource(R.drawable.ic_round_delete_forever_24)
            holder.txtName.isChecked = false
            holder.itemView.setOnClickListener {
                effectListDelegate.onRemoveCustomEffect(effect)
            }
        } else {
            // The icon is cleared because a recycled holder may still show the delete icon from
            // edit mode.
            holder.txtName.isChecked = effect == selectedEffect
            holder.txtName.chipIcon = null
            holder.itemView.setOnClickListener {
                effectListDelegate.onCustomEffectSelected(effect)
            }
        }
    }
    // endregion[RecyclerView]
}
