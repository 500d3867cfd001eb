package pricing

/** What a product id tells of its billing: "..._1m_trial_7d" is monthly with a 7-day trial. */
object SkuHelper {
    enum class Period { NONE, WEEKLY, MONTHLY, YEARLY }

    enum class TrialType(val days: Int) { NONE(0), THREE_DAYS(3), SEVEN_DAYS(7), THIRTY_DAYS(30) }

    fun getPeriod(sku: String?): Period = when {
        sku == null -> Period.NONE
        "_1w" in sku || "week" in sku -> Period.WEEKLY
        "_1m" in sku || "month" in sku -> Period.MONTHLY
        "_1y" in sku || "year" in sku -> Period.YEARLY
        else -> Period.NONE
    }

    fun getTrialType(sku: String?): TrialType =
        TrialType.entries.lastOrNull { it != TrialType.NONE && sku?.contains("trial_${it.days}d") == true } ?: TrialType.NONE
}
