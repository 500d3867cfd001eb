package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.y2_2;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

/**
 * Rerun block for renderColumn, holding the map and modifier captured at the first call.
 */
public final class MapModifierContentI implements bn.p_2 {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changedFlags;

    public MapModifierContentI(LinkedHashMap map, Modifier modifier, int i) {
        this.map = map;
        this.modifier = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // The saved changedFlags gets bit 0 set, so 2 becomes 3. The incoming flagsObj is
        // discarded.
        int updatedFlags = y2_2.h(this.changedFlags | 1);
        ColumnKtKt.renderColumn(this.map, this.modifier, composer, updatedFlags);
        return mm.f0_2.a;
    }
}
