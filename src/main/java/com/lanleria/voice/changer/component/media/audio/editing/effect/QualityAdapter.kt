/*
 * Spinner adapter for quality labels. The collapsed spinner shows a plain text row, and the
 * dropdown shows custom rows with either a radio button or a pro icon. Whether a row is locked
 * depends on the adapter type and the purchase state, and selectedPosition decides which radio
 * button is checked.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.utils.PhUtils

const val ADAPTER_TYPE_VIDEO = 0
const val ADAPTER_TYPE_AUDIO = 1

class QualityAdapter(
    context: Context,
    items: List<String>,
    private val premiumThresholdIndex: Int?,
    private val type: Int,
    private val onItemClickedListener: (Int) -> Unit
) : ArrayAdapter<String>(context, 0, items) {

    /**
     * Null means no row is checked; it is set by clicks on unlocked rows or by setSelection.
     */
    private var selectedPosition: Int? = null

    private fun initView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view: View = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.quality_spinner_item, parent, false)
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        val icPro = view.findViewById<ImageView>(R.id.iv_pro)
        val btnChecked = view.findViewById<RadioButton>(R.id.btn_checked)
        val clRoot = view.findViewById<ConstraintLayout>(R.id.cl_root)

        // Rows are locked only when there is no active purchase. Video locks positions up to and
        // including the threshold, so a threshold of 1 locks positions 0 and 1, and a null
        // threshold locks none. Audio locks position 3 and above.
        val isPremium =
            if (type == ADAPTER_TYPE_VIDEO) premiumThresholdIndex != null && position <= premiumThresholdIndex && !PhUtils.hasActivePurchase()
            else position >= 3 && !PhUtils.hasActivePurchase()

        icPro.visibility = if (isPremium) View.VISIBLE else View.GONE
        btnChecked.visibility = if (!isPremium) View.VISIBLE else View.GONE

        btnChecked.isChecked = selectedPosition != null && position == selectedPosition

        tvTitle.text = getItem(position)

        // A locked row keeps the current selection but still passes its position to the listener.
        // An unlocked row becomes selected, and the redraw unchecks the other rows.
        clRoot.setOnClickListener {
            if (!isPremium) {
                selectedPosition = position
                btnChecked.isChecked = true
                notifyDataSetChanged()
            }
            onItemClickedListener(position)
        }

        return view
    }

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        return initView(position, convertView, parent)
    }

    /**
     * Collapsed spinner view: only the label, with no lock icon or radio button.
     */
    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        var convertView = convertView

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        }

        val textView = convertView!!.findViewById<TextView>(android.R.id.text1)
        textView.text = getItem(position)
        return convertView
    }

    /**
     * Only stores the position; rows show it the next time they are bound.
     */
    fun setSelection(position: Int) {
        selectedPosition = position
    }
}
