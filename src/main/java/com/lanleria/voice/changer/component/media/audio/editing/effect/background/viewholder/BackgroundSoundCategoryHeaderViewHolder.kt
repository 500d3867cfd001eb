/*
 * Holds the name TextView of a category header row, looked up once when the holder is created.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanleria.voice.changer.R

class BackgroundSoundCategoryHeaderViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    var name: TextView = itemView.findViewById(R.id.txt_name)
}
