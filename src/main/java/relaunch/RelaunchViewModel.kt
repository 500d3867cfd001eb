package relaunch

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.telriro.premium.base.PremiumViewModel
import premium.delegate.EntryPoint

/** The paywall shown for an offering or at a relaunch. */
class RelaunchViewModel(app: Application, handle: SavedStateHandle) : PremiumViewModel(app, handle, EntryPoint.RELAUNCH)
