/*
 * Rerun block for ComponentRenderer.renderComponent that replays the saved map and modifier and
 * passes defaultFlags through as the final argument.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComponentRerun implements Function2 {
    public final Map map;
    public final Modifier modifier;
    public final int defaultFlags;

    /**
     * The first int parameter is accepted but never stored.
     */
    public ComponentRerun(int i, int defaultFlags, Modifier modifier, Map map) {
        this.map = map;
        this.modifier = modifier;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // No saved flags are used here: updateChangedFlags always receives the constant 1,
        // whatever the first call passed.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        ComponentRenderer.renderComponent(this.map, this.modifier, composer, updatedFlags, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
