/*
 * Renders a flat list of effect parameters grouped under header rows, choosing a layout by whether
 * each element is a DspHeaderItem. Grouping is purely positional: a header owns the items that
 * follow it until the next header, and both findHeaderPosition and resetValues depend on that.
 * Parameter edits go from the row holder through a wrapper that marks the owning header active,
 * then reach the outer callback together with the full list. A header's reset button restores its
 * group's defaults and reports through the same callback. Component objects in the given list are
 * mutated in place.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.custom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.viewholder.DpsHeaderViewHolder
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.viewholder.DspComponentViewHolder
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.DspHeaderItem
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectComponent

internal class EffectComponentAdapter(
    private val effectComponents: List<EffectComponent>,
    private val onEffectComponentValueChanged: OnEffectComponentValueChanged
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dspHeaderType = 0
    private val dspPropertyType = 1

    override fun getItemCount() = effectComponents.size

    override fun getItemViewType(position: Int): Int {
        return if (effectComponents[position] is DspHeaderItem) {
            dspHeaderType
        } else {
            dspPropertyType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val component = effectComponents[position]
        if (holder is DpsHeaderViewHolder) {
            holder.txtName.text = component.name
            // The first row has nothing above it to separate from, so its divider is hidden.
            if (position == 0) {
                holder.divider.visibility = View.GONE
            } else {
                holder.divider.visibility = View.VISIBLE
            }
            // Defaults are written and the rows refreshed first, and only then is the header
            // itself reported as the changed component.
            holder.onResetButtonClick = View.OnClickListener {
                resetValues(component as DspHeaderItem)
                onEffectComponentValueChanged.onValueChanged(component, effectComponents)
            }
            holder.bind(component as DspHeaderItem,
                object : OnEffectComponentValueChanged {
                    override fun onValueChanged(
                        component: EffectComponent,
                        allComponents: List<EffectComponent>?
                    ) {
                        // notify value changed
                        onEffectComponentValueChanged.onValueChanged(component, effectComponents)
                    }
                })
        } else if (holder is DspComponentViewHolder) {
            holder.bind(
                component,
                object : OnEffectComponentValueChanged {
                    override fun onValueChanged(
                        component: EffectComponent,
                        allComponents: List<EffectComponent>?
                    ) {
                        // find header position
                        val headerPosition = findHeaderPosition(component)
                        if (headerPosition >= 0) {
                            (effectComponents[headerPosition] as DspHeaderItem).let {
                                if (!it.active) {
                                    it.active = true
                                    notifyItemChanged(headerPosition)
                                }
                            }
                        }
                        // notify value changes
                        onEffectComponentValueChanged.onValueChanged(component, effectComponents)
                    }
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == dspHeaderType) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_effect_component_header, parent, false
            )
            return DpsHeaderViewHolder(itemView)
        }
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.list_item_effect_component, parent, false
        )
        return DspComponentViewHolder(itemView)
    }

    /**
     * Walks backward from the component to the nearest header at or before it. For example, with a
     * header at 3 and Pitch at 4, it returns 3. It returns -1 if the component is not in the list
     * or no header precedes it. indexOf uses equality, so an element equal to an earlier one
     * resolves from the first occurrence.
     */
    private fun findHeaderPosition(component: EffectComponent): Int {
        val componentIndex = effectComponents.indexOf(component)
        if (componentIndex >= 0) {
            for (index in componentIndex downTo 0) {
                if (effectComponents[index] is DspHeaderItem) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Resets every item from just after the header up to the next header or the list's end. The
     * loop leaves endIndex one past the last item it reset, hence the decrement. For example,
     * header 3, items 4 and 5, and a header at 6 give notifyItemRangeChanged(4, 2). An empty group
     * ends with endIndex below startIndex and notifies nothing. The header row and its active flag
     * are left unchanged.
     */
    private fun resetValues(dspHeaderItem: DspHeaderItem) {
        val headerPosition = effectComponents.indexOf(dspHeaderItem)

        if (headerPosition >= 0) {
            val startIndex = headerPosition + 1
            var endIndex = startIndex
            while (endIndex < effectComponents.size) {
                val component = effectComponents[endIndex]
                if (component is DspHeaderItem) {
                    break
                }
                // reset default value
                component.value = component.defaultValue
                endIndex += 1
            }
            endIndex -= 1

            if (startIndex <= endIndex) {
                notifyItemRangeChanged(startIndex, endIndex - startIndex + 1)
            }
        }
    }

    companion object {
        private const val TAG = "EffectComponentAdapter"
    }
}
