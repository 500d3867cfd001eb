/*
 * Restart block for ComponentRenderer.renderScreen. It keeps the UiState, attribute map, modifier,
 * content function and flags of one call, and replays that call when Compose invokes it with a
 * composer.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenRerun implements Function2 {
    public final UiState state;
    public final Map map;
    public final Modifier modifier;
    public final Function1 content;
    public final int changedFlags;

    public ScreenRerun(UiState state, Map map, Modifier modifier, Function1 content, int changedFlags) {
        this.state = state;
        this.map = map;
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // Only the saved flags are used, with bit 0 forced on so that 2 becomes 3, and then passed
        // through updateChangedFlags. The runtime's flags are dropped.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComponentRenderer.renderScreen(this.state, this.map, this.modifier, this.content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
