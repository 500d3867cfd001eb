/*
 * Stand-in for the helper's native-ad provider over Google Mobile Ads (not served, and no ad server
 * here): the ad view is a text view, and an ad loads at once with a headline naming its unit.
 */
package admob

import adprovider.NativeAdProvider
import ads.nativead.AdLoadContinuation
import ads.nativead.NativeAdSize
import ads.nativead.NativeAdViewHolder
import adsconfig.AdConfig
import android.app.Application
import android.widget.TextView
import com.excellent.tools.voice.changer.R
import kotlinx.coroutines.CoroutineScope

internal open class AdMobNativeAdProvider(
    scope: CoroutineScope,
    private val application: Application,
    adConfig: AdConfig
) : NativeAdProvider() {
    open val network = "AdMob"

    override fun createView(size: NativeAdSize): AdView {
        val view = TextView(application).apply { id = R.id.native_ad_content }
        return AdView(view) { view.text = it }
    }

    override suspend fun loadAd(adUnitId: String, holder: NativeAdViewHolder, continuation: AdLoadContinuation): NativeAdViewHolder {
        holder.adBinder.showLoading()
        holder.viewBinder.bind("$network ad $adUnitId")
        holder.adBinder.showContent()
        return holder
    }
}
