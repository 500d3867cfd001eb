package serverdriven

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import app.textstyle.ComponentRenderer
import app.textstyle.UiState
import com.google.gson.Gson
import com.telriro.premiumhelper.PremiumHelper
import config.ConfigKeys
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The server-driven screen's state: its component map, the JSON object the helper's configuration
 * holds under PH_SERVER_DRIVEN_SCREEN (an empty map, which draws nothing, when it holds none); and
 * the actions of its buttons, each handed once to the screen's event observer.
 */
class ServerDrivenViewModel(application: Application) : AndroidViewModel(application) {
    val state: StateFlow<UiState> = MutableStateFlow(UiState(load()))

    private val actions = Channel<String>(Channel.UNLIMITED)
    val events = actions.receiveAsFlow()

    fun onAction(action: Any?) {
        if (action != null) actions.trySend(action.toString())
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(): Map<String, Any?> =
        runCatching { Gson().fromJson(PremiumHelper.get().configuration[ConfigKeys.PH_SERVER_DRIVEN_SCREEN], LinkedHashMap::class.java) }
            .getOrNull() as Map<String, Any?>? ?: emptyMap()
}

class ServerDrivenViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ServerDrivenViewModel(application) as T
}

/** Draws the screen's components; their buttons' actions go to the screen's view model. */
@Composable
fun ServerDrivenScreen(state: UiState) {
    val viewModel: ServerDrivenViewModel = viewModel()
    ComponentRenderer.renderScreen(state, emptyMap(), Modifier, viewModel::onAction)
}
