/*
 * Looks up the debug dialog's views by id once, when bind gets the inflated root, and keeps them
 * as fields for DebugModeDialog.
 */
package databinding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.excellent.tools.voice.changer.R

/** View binding of layout dialog_debug_mode (written by hand): the views DebugModeDialog uses. */
class DialogDebugModeBinding private constructor(val root: View) {
    /**
     * The fields are non-null, so an id that is missing from the layout makes bind throw here
     * rather than fail later at first use.
     */
    val logsList: RecyclerView = root.findViewById(R.id.logs_list)
    val collapseExpandButton: TextView = root.findViewById(R.id.collapse_expand_button)
    val btnClearAll: View = root.findViewById(R.id.btn_clear_all)
    val btnExportAll: View = root.findViewById(R.id.btn_export_all)
    val btnAnalytic: View = root.findViewById(R.id.btn_analytic)
    val btnNetwork: View = root.findViewById(R.id.btn_network)
    val btnAds: View = root.findViewById(R.id.btn_ads)
    val edtFilter: EditText = root.findViewById(R.id.edt_filter)
    val content: View = root.findViewById(R.id.content)

    /**
     * bind is static for Java callers, matching generated view bindings.
     */
    companion object {
        @JvmStatic
        fun bind(view: View) = DialogDebugModeBinding(view)
    }
}
