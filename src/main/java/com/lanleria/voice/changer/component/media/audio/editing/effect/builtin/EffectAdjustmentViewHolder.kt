/*
 * Runs a panel that edits up to three adjustable components of one sound effect, along with its
 * name, its icon and reset and close buttons. setComponents binds the first three components to
 * fixed rows and hides the rest. It also rewires both buttons and stores the list that show()
 * later uses to decide whether the panel appears. Reset puts every value back to its default,
 * rebinds the panel and sends one change notification.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.builtin

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.OnEffectComponentValueChanged
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.viewholder.DspComponentViewHolder
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectComponent
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect

internal class EffectAdjustmentViewHolder(val viewGroup: ViewGroup) {
    private val component0 = DspComponentViewHolder(viewGroup.findViewById(R.id.component_0))

    private val component1 = DspComponentViewHolder(viewGroup.findViewById(R.id.component_1))

    private val component2 = DspComponentViewHolder(viewGroup.findViewById(R.id.component_2))

    private val icon: ImageView = viewGroup.findViewById(R.id.icon)

    private val txtName: TextView = viewGroup.findViewById(R.id.txt_name)

    private val btnClose: View = viewGroup.findViewById(R.id.btn_close)

    private val btnReset: View = viewGroup.findViewById(R.id.btn_reset)

    /**
     * Stays null until setComponents runs, so calling show() before that keeps the panel hidden.
     */
    private var adjustableComponents: List<EffectComponent>? = null

    private fun bindValueAndEvents(
        effectComponent: EffectComponent,
        viewHolder: DspComponentViewHolder,
        onValueChanged: OnEffectComponentValueChanged
    ) {
        // The wrapper always reports the component bound to this row instead of changedComponent,
        // and it passes null for the full list.
        viewHolder.bind(effectComponent, object : OnEffectComponentValueChanged {
            override fun onValueChanged(
                changedComponent: EffectComponent,
                allComponents: List<EffectComponent>?
            ) {
                onValueChanged.onValueChanged(effectComponent, null)
            }
        })
    }

    /**
     * The order of this list maps list index 0, 1 and 2 to the rows component_0, component_1 and
     * component_2.
     */
    private fun getViewHolders(): List<DspComponentViewHolder> {
        return listOf(component0, component1, component2)
    }

    private fun resetValues(
        effect: SoundEffect,
        adjustableComponents: List<EffectComponent>,
        onValueChanged: OnEffectComponentValueChanged
    ) {
        // The panel is rebound after each value is reset, so the rows show the defaults, and
        // because the list is non-empty this also makes the panel visible.
        adjustableComponents.forEach { component ->
            component.value = component.defaultValue
            this.setComponents(effect, adjustableComponents, onValueChanged)
        }
        // Sends one notification for the whole reset, using the last component; an empty list
        // sends nothing.
        adjustableComponents.lastOrNull()?.let {
            onValueChanged.onValueChanged(it, null)
        }
    }

    fun hide() {
        viewGroup.visibility = View.GONE
    }

    /**
     * This is true only for VISIBLE, so an INVISIBLE panel counts as not shown.
     */
    val isShowed get() = viewGroup.visibility == View.VISIBLE

    fun setComponents(
        effect: SoundEffect,
        adjustableComponents: List<EffectComponent>,
        onValueChanged: OnEffectComponentValueChanged
    ) {
        viewGroup.visibility = if (adjustableComponents.isNotEmpty()) View.VISIBLE else View.GONE
        this.adjustableComponents = adjustableComponents
        txtName.text = effect.name
        icon.setImageResource(effect.icon)
        
        // A list of five fills rows 0 to 2 and ignores the last two items. A list of one shows row
        // 0 and hides rows 1 and 2.
        getViewHolders().forEachIndexed { index, holder ->
            if (adjustableComponents.size > index) {
                holder.itemView.visibility = View.VISIBLE
                bindValueAndEvents(adjustableComponents[index], holder, onValueChanged)
            } else {
                holder.itemView.visibility = View.GONE
            }
        }
        
        // Each call replaces the earlier listeners, so the buttons always act on the most recently
        // bound effect and list.
        btnReset.setOnClickListener {
            resetValues(effect, adjustableComponents, onValueChanged)
        }
        btnClose.setOnClickListener {
            // Closing keeps adjustableComponents, so a later show() can open the panel again.
            viewGroup.visibility = View.GONE
        }
    }

    fun show() {
        viewGroup.visibility = if (adjustableComponents?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }
}
