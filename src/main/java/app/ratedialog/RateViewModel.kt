/*
 * Holds the rate dialog's state: a UI state flow that the star listeners replace, an events flow
 * that the dialog reacts to, and a source and trigger read from the saved arguments.
 */
package app.ratedialog

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.excellent.tools.voice.changer.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger

/** The rate dialog's stars and buttons; its source and trigger come from the dialog's arguments. */
class RateViewModel(handle: SavedStateHandle) : ViewModel() {
    @JvmField
    val events = MutableSharedFlow<RateEvent>(extraBufferCapacity = 1)

    @JvmField
    val uiState = MutableStateFlow(RateUiState(false, false, false, false, false, false, R.string.ph_rate_dialog_submit, false, false))

    @JvmField
    var submitted = false

    @JvmField
    val rateTrigger: RateTrigger? = when (handle.get<String>(RateDialogFragment.ARG_TRIGGER)) {
        RateTrigger.FromHappyMoment.INSTANCE.label -> RateTrigger.FromHappyMoment.INSTANCE
        RateTrigger.FromRelaunch.INSTANCE.label -> RateTrigger.FromRelaunch.INSTANCE
        else -> null
    }

    @JvmField
    val rateSource = RateSourceProvider(handle).invoke() as String

    @JvmField
    var ratedPositive = false

    /** The number of selected stars. */
    fun getRating() = uiState.value.run {
        // Counts the selected flags, so with stars 1 to 3 selected the result is 3.
        listOf(star1Selected, star2Selected, star3Selected, star4Selected, star5Selected).count { it }
    }

    fun logRating(rating: Int, action: String) =
        Logger.debug("[RateDialog] $action: rating=$rating, source=$rateSource, trigger=$rateTrigger")
}
