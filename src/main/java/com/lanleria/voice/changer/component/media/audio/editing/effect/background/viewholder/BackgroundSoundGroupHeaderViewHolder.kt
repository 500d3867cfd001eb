/*
 * Holds the divider and name views of a group header row, found by id once per holder so binding
 * code can set them without repeated lookups.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanleria.voice.changer.R

class BackgroundSoundGroupHeaderViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var divider: View = itemView.findViewById(R.id.divider)
    var name: TextView = itemView.findViewById(R.id.txt_name)
}
