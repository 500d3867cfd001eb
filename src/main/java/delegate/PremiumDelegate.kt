/*
 * Ties a paywall view model to its activity with two coroutines. One renders uiState through the
 * listener while the activity is started. The other handles one-off events for the activity's
 * whole lifetime.
 */
package delegate

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.premium.PremiumScreenEvent
import app.premium.PremiumScreenState
import kotlinx.coroutines.launch
import premium.delegate.ViewModelDelegate

/** Shows a paywall view model's state on its screen, and closes it or opens the next screen when asked. */
class PremiumDelegate<T>(activity: AppCompatActivity, viewModel: ViewModelDelegate<T>, listener: Listener<T>) {
    interface Listener<T> {
        fun showLoading()
        fun bindOffer(viewUiModel: T)
        fun onLoadError()
    }

    init {
        activity.lifecycleScope.launch {
            // Collection is cancelled when the activity stops and begins again when it starts, so
            // the listener is never called while the screen is hidden.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    when (it) {
                        PremiumScreenState.Initial -> listener.showLoading()
                        is PremiumScreenState.Success -> listener.bindOffer(it.data)
                        PremiumScreenState.Error -> listener.onLoadError()
                    }
                }
            }
        }
        activity.lifecycleScope.launch {
            // This is not tied to STARTED, so an event is handled even while the activity is
            // stopped.
            viewModel.events.collect {
                if (it is PremiumScreenEvent.OpenNewScreen) activity.startActivity(Intent(activity, it.activityClass))
                // Every event closes this screen. OpenNewScreen starts its activity class first,
                // so the new screen takes the paywall's place.
                activity.finish()
            }
        }
    }
}
