/*
 * Connects a server-driven screen to its view model, built from the activity's application. It
 * forwards the model's events to a handler tied to the activity.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenActivity
import events.EventHandler
import events.EventObserver
import serverdriven.ServerDrivenScreen
import serverdriven.ServerDrivenViewModel
import serverdriven.ServerDrivenViewModelFactory

@Composable
fun ServerDrivenContent(activity: ServerDrivenActivity) {
    val viewModel: ServerDrivenViewModel = viewModel(
        factory = ServerDrivenViewModelFactory(activity.application)
    )
    EventObserver(activity, viewModel.events, EventHandler())
    // Collection pauses while the lifecycle is below started, and each new state recomposes the
    // screen.
    val state by viewModel.state.collectAsStateWithLifecycle()
    ServerDrivenScreen(state)
}
