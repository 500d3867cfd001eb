/*
 * Immutable snapshot of the rate dialog's screen. It records which of five stars are selected,
 * whether the feedback button shows and with which text resource, and whether the rate button
 * shows and is enabled. The star listeners build new snapshots with copyWith and swap them into
 * the view model's state flow. equals and hashCode cover all nine fields, and MutableStateFlow
 * skips an update whose value equals the current one.
 */
package app.ratedialog;

public final class RateUiState {
    public final boolean feedbackButtonShow;
    /**
     * feedbackButtonTextRes is an Android resource id. copyWith never changes it, so it keeps the
     * value of the state the copies started from.
     */
    public final int feedbackButtonTextRes;
    public final boolean rateButtonEnabled;
    public final boolean rateButtonShow;
    public final boolean star1Selected;
    public final boolean star2Selected;
    public final boolean star3Selected;
    public final boolean star4Selected;
    public final boolean star5Selected;

    public RateUiState(boolean star1Selected, boolean star2Selected, boolean star3Selected, boolean star4Selected, boolean star5Selected, boolean feedbackButtonShow, int feedbackButtonTextRes, boolean rateButtonShow, boolean rateButtonEnabled) {
        this.star1Selected = star1Selected;
        this.star2Selected = star2Selected;
        this.star3Selected = star3Selected;
        this.star4Selected = star4Selected;
        this.star5Selected = star5Selected;
        this.feedbackButtonShow = feedbackButtonShow;
        this.feedbackButtonTextRes = feedbackButtonTextRes;
        this.rateButtonShow = rateButtonShow;
        this.rateButtonEnabled = rateButtonEnabled;
    }

    // Copies the state with the first star always selected, keeping the feedback text.
    public static RateUiState copyWith(RateUiState state, boolean star2, boolean star3, boolean star4, boolean star5, boolean feedback, boolean rateShow, boolean rateEnabled) {
        // The argument order differs from the constructor's: star2 to star5, then feedback shown,
        // rate shown and rate enabled. For example, copyWith(s, true, true, false, false, true,
        // false, false) gives stars 1 to 3 selected, feedback shown and the rate button hidden.
        return new RateUiState(true, star2, star3, star4, star5, feedback, state.feedbackButtonTextRes, rateShow, rateEnabled);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RateUiState)) return false;
        RateUiState other = (RateUiState) o;
        // Every field takes part here, so a new field must also be added to hashCode and toString.
        return star1Selected == other.star1Selected
                && star2Selected == other.star2Selected
                && star3Selected == other.star3Selected
                && star4Selected == other.star4Selected
                && star5Selected == other.star5Selected
                && feedbackButtonShow == other.feedbackButtonShow
                && feedbackButtonTextRes == other.feedbackButtonTextRes
                && rateButtonShow == other.rateButtonShow
                && rateButtonEnabled == other.rateButtonEnabled;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier fold: each step multiplies by 31 and adds the next field's
        // hash. Boolean.hashCode gives 1231 for true and 1237 for false. The last two lines are
        // the same fold written inline.
        int result = Boolean.hashCode(star1Selected);
        result = result * 31 + Boolean.hashCode(star2Selected);
        result = result * 31 + Boolean.hashCode(star3Selected);
        result = result * 31 + Boolean.hashCode(star4Selected);
        result = result * 31 + Boolean.hashCode(star5Selected);
        result = result * 31 + Boolean.hashCode(feedbackButtonShow);
        result = result * 31 + feedbackButtonTextRes;
        int combined = (result * 31 + Boolean.hashCode(rateButtonShow)) * 31;
        return Boolean.hashCode(rateButtonEnabled) + combined;
    }

    @Override
    public final String toString() {
        // The text starts with "UiState(" rather than the class name.
        StringBuilder db = new StringBuilder("UiState(star1Selected=");
        db.append(star1Selected);
        db.append(", star2Selected=");
        db.append(star2Selected);
        db.append(", star3Selected=");
        db.append(star3Selected);
        db.append(", star4Selected=");
        db.append(star4Selected);
        db.append(", star5Selected=");
        db.append(star5Selected);
        db.append(", feedbackButtonShow=");
        db.append(feedbackButtonShow);
        db.append(", feedbackButtonTextRes=");
        db.append(feedbackButtonTextRes);
        db.append(", rateButtonShow=");
        db.append(rateButtonShow);
        db.append(", rateButtonEnabled=");
        db.append(rateButtonEnabled);
        db.append(")");
        return db.toString();
    }
}
