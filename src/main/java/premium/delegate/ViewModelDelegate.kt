package premium.delegate

import app.premium.PremiumScreenEvent
import app.premium.PremiumScreenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** A paywall's state and the screen changes it asks for. */
interface ViewModelDelegate<SS> {
    val uiState: StateFlow<PremiumScreenState<SS>>
    val events: Flow<PremiumScreenEvent>
}
