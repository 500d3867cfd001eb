package app.premium

import com.telriro.premium.base.PremiumViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs OffersLoadedCoroutine on the main thread when the discounted offer applies.
class LoadOffersJob(private val viewModel: PremiumViewModel) {
    suspend fun run() {
        val viewModel = viewModel
        if (viewModel.isShowDiscounted() && !viewModel.isOldOffersMode) {
            withContext(Dispatchers.Main.immediate) {
                OffersLoadedCoroutine(viewModel, null).invoke(this, null)
            }
        }
    }
}
