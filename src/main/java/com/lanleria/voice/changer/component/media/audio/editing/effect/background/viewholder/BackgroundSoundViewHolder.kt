/*
 * Holds the views of one background sound row: its name, a selection indicator, a preview button
 * and a favorite button. Each is resolved by id once when the holder is built, so an adapter can
 * bind them on reuse.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanleria.voice.changer.R

class BackgroundSoundViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var name: TextView = itemView.findViewById(R.id.effect_name)
    var selectionView: View = itemView.findViewById(R.id.item_selection)
    var previewButton: ImageView = itemView.findViewById(R.id.btn_preview)
    var favoriteButton: ImageView = itemView.findViewById(R.id.btn_favorite)
}
