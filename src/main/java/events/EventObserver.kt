package events

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow

/** Hands each event of the flow to handler while the composition lasts. */
@Composable
fun EventObserver(activity: Activity, events: Flow<String>, handler: EventHandler) {
    LaunchedEffect(events) {
        events.collect { handler.handle(activity, it) }
    }
}

/** What a server-driven screen's actions do: "close" finishes the screen; others do nothing. */
class EventHandler {
    fun handle(activity: Activity, action: String) {
        if (action == "close") activity.finish()
    }
}
