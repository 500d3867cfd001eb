package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y2_2;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

/**
 * Rerun block for renderButton, keeping the map and modifier from the first call.
 */
public final class MapModifierContentB implements bn.p_2 {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changedFlags;

    public MapModifierContentB(LinkedHashMap map, Modifier modifier, int i) {
        this.map = map;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // Only the lowest bit is forced on, so changedFlags 0 becomes 1. flagsObj is read but not
        // used.
        int updatedFlags = y2_2.h(this.changedFlags | 1);
        ButtonComponentKt.renderButton(this.map, this.modifier, composer, updatedFlags);
        return mm.f0_2.a;
    }
}
