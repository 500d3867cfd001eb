// Stand-in for an unknown library's log-viewer fragment (published under no such name), which
// PremiumClickHandler's last kind closes; plain: only the members called.
package logs

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment

open class LogsFragment : Fragment() {
    lateinit var binding: Binding

    class Binding(val logsOpenLayout: View, val ivShareLog: View, val webView: WebView)
}
