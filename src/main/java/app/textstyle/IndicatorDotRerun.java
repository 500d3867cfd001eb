/*
 * Keeps the arguments of one renderIndicatorDot call so the same dot can be composed again with
 * identical size, state and colours. invoke replays them in the original order, with the caller's
 * Composer and flags derived from the saved value.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Rerun block for renderIndicatorDot. Unlike IndicatorRowRerun, it keeps its int argument.
 */
public final class IndicatorDotRerun implements Function2 {
    public final float size;
    public final boolean active;
    /**
     * Colours are kept as raw longs, the packed form that Compose's Color value class uses on the
     * JVM.
     */
    public final long activeColor;
    public final long inactiveColor;
    public final float activeWidth;
    public final int changedFlags;

    public IndicatorDotRerun(float size, boolean active, long activeColor, long inactiveColor, float activeWidth, int changedFlags) {
        this.size = size;
        this.active = active;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.activeWidth = activeWidth;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // changedFlags gets bit 0 forced on, so 4 becomes 5. The incoming flagsObj is ignored.
        IndicatorComposables.renderIndicatorDot(this.size, this.active, this.activeColor, this.inactiveColor, this.activeWidth, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        // Function2 must return an Object, so Unit.INSTANCE is returned after the dot is redrawn.
        return Unit.INSTANCE;
    }
}
