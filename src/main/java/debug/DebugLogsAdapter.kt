/*
 * Shows each debug log entry's message as a white TextView row. submitList replaces the whole list
 * at once.
 */
package debug

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The debug log's lines. */
class DebugLogsAdapter : RecyclerView.Adapter<DebugLogsAdapter.Holder>() {
    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

    var items = emptyList<DebugDataManager.Entry>()
        private set

    fun submitList(list: List<DebugDataManager.Entry>) {
        items = list
        // No diff is computed between the old and new lists, so every visible row is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context).apply { setTextColor(Color.WHITE) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Only the message is shown; the entry's category does not appear in the row.
        holder.view.text = items[position].message
    }
}
