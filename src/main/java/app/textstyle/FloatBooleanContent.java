package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y2_2;

/**
 * Rerun block for renderIndicatorDot. Unlike StyledTextContent, it keeps its int argument.
 */
public final class FloatBooleanContent implements bn.p_2 {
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
        IndicatorComposables.renderIndicatorDot(this.size, this.enabled, this.color, this.background, this.width, composer, y2_2.h(this.changedFlags | 1));
        return mm.f0_2.a;
    }
}
