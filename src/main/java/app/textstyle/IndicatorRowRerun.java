/*
 * Restart block that keeps every argument of one IndicatorComposables.renderIndicatorRow call,
 * from the PagerState to the modifier, so Compose can rerun that call on the composer it hands to
 * invoke.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IndicatorRowRerun implements Function2 {
    public final PagerState state;
    /**
     * The dot count is replayed as given, together with the same PagerState instance.
     */
    public final int count;
    /**
     * The two colours are held as long values and passed on unchanged.
     */
    public final long activeColor;
    public final long inactiveColor;
    /**
     * The three size values stay fixed for the life of this block, so a rerun never picks up new
     * sizes.
     */
    public final float dotSize;
    public final float activeWidth;
    public final float spacing;
    public final Modifier modifier;

    /**
     * The trailing i2 is not stored, so the flags of the first call are not replayed.
     */
    public IndicatorRowRerun(PagerState state, int count, long activeColor, long inactiveColor, float dotSize, float activeWidth, float spacing, Modifier modifier, int i2) {
        this.state = state;
        this.count = count;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.dotSize = dotSize;
        this.activeWidth = activeWidth;
        this.spacing = spacing;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        // The runtime's flags argument is unboxed and discarded.
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // Arguments go in constructor order: state, count, two longs, three floats, modifier. The
        // flag is always RecomposeScopeImplKt.updateChangedFlags(1).
        IndicatorComposables.renderIndicatorRow(this.state, this.count, this.activeColor, this.inactiveColor, this.dotSize, this.activeWidth, this.spacing, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
