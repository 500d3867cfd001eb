/*
 * Replays ButtonComponentKt.renderButton on recomposition using the map and modifier saved at
 * construction. The runtime's own flags argument is unboxed and then dropped, so only the saved
 * flags matter.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonRerun implements Function2 {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changedFlags;

    public ButtonRerun(LinkedHashMap map, Modifier modifier, int changedFlags) {
        this.map = map;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // OR-ing with 1 forces bit 0 on: saved 6 becomes 7, and an odd value such as 3 is
        // unchanged.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ButtonComponentKt.renderButton(this.map, this.modifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
