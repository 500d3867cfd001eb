/*
 * Restart block that reruns ColumnKt.renderColumn with the stored map, modifier and flags when
 * Compose recomposes this scope; all three fields are final and fixed at construction.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColumnRerun implements Function2 {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changedFlags;

    public ColumnRerun(LinkedHashMap map, Modifier modifier, int changedFlags) {
        this.map = map;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // Bit 0 is forced on before updateChangedFlags, so stored 2 becomes 3. The flags passed to
        // invoke play no part.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ColumnKt.renderColumn(this.map, this.modifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
