package app.ratedialog

/** What the rate dialog reports: the rate button, or a submitted rating. */
sealed class RateEvent {
    class Positive : RateEvent()

    class Submitted(val trigger: RateTrigger?, val source: String) : RateEvent()
}
