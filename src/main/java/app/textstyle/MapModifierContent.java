package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y2_2;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

/**
 * Rerun block for AlignedBox.render, holding the map and modifier from the original call.
 */
public final class MapModifierContent implements bn.p_2 {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changedFlags;

    public MapModifierContent(LinkedHashMap map, Modifier modifier, int i) {
        this.map = map;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // OR-ing 1 forces the lowest bit on, so changedFlags 6 becomes 7. The incoming flagsObj is
        // read and ignored.
        int updatedFlags = y2_2.h(this.changedFlags | 1);
        AlignedBox.render(this.map, this.modifier, composer, updatedFlags);
        return mm.f0_2.a;
    }
}
