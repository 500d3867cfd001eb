/*
 * Builds price patterns from resources. The period picks the base string, and a trial wraps that
 * string in the after-trial one together with the trial's day count.
 */
package pricing

import android.content.Context
import com.excellent.tools.voice.changer.R

/** MessageFormat patterns ({0}: the price) for a product's period and trial. */
class PriceFormatter(private val context: Context) {
    enum class PriceFormat { SHORT, LONG }

    fun getPricePattern(period: SkuHelper.Period, trialType: SkuHelper.TrialType): String {
        val price = context.getString(
            when (period) {
                SkuHelper.Period.NONE -> R.string.ph_price_one_time
                SkuHelper.Period.WEEKLY -> R.string.ph_price_weekly
                SkuHelper.Period.MONTHLY -> R.string.ph_price_monthly
                SkuHelper.Period.YEARLY -> R.string.ph_price_yearly
            }
        )
        // For example, MONTHLY with SEVEN_DAYS formats ph_price_after_trial with 7 and the monthly
        // pattern. With TrialType NONE the base pattern is returned unchanged.
        return if (trialType == SkuHelper.TrialType.NONE) price else context.getString(R.string.ph_price_after_trial, trialType.days, price)
    }
}
