package dialogs

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Shows an activity's dialogs, owned by it, while it is started. One asked for while the activity is stopped waits,
 * in order, until it starts again; one for a destroyed activity is dropped.
 */
class DialogQueue(private val activity: FragmentActivity) {
    fun show(dialog: Dialog) {
        dialog.setOwnerActivity(activity)
        val lifecycle = activity.lifecycle
        when {
            lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> dialog.show()
            lifecycle.currentState != Lifecycle.State.DESTROYED -> lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    lifecycle.removeObserver(this)
                    dialog.show()
                }
            })
        }
    }
}
