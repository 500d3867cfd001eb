package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Rerun block for renderIndicatorDot. Unlike StyledTextContent, it keeps its int argument.
 */
public final class FloatBooleanContent implements Function2 {
    public final float size;
    public final boolean enabled;
    public final long color;
    public final long background;
    public final float width;
    public final int changedFlags;

    public FloatBooleanContent(float f, boolean enabled, long j, long j2, float f2, int i) {
        this.size = f;
        this.enabled = enabled;
        this.color = j;
        this.background = j2;
        this.width = f2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // changedFlags gets bit 0 forced on, so 4 becomes 5. The incoming flagsObj is ignored.
        IndicatorComposables.renderIndicatorDot(this.size, this.enabled, this.color, this.background, this.width, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
