package startlikepro

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.telriro.premium.base.PremiumViewModel
import premium.delegate.EntryPoint

/** The onboarding paywall. */
class StartLikeProViewModel(app: Application, handle: SavedStateHandle) : PremiumViewModel(app, handle, EntryPoint.START_LIKE_PRO)
