/*
 * Restart block for AlignedBox.render: it keeps the map, modifier and flags from one call and,
 * when Compose invokes it with a composer, runs render again with those same arguments.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlignedBoxRerun implements Function2 {
    public final LinkedHashMap map;
    public final Modifier modifier;
    public final int changedFlags;

    public AlignedBoxRerun(LinkedHashMap map, Modifier modifier, int changedFlags) {
        this.map = map;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        ((Number) flagsObj).intValue();
        // The saved flags get bit 0 set before updateChangedFlags, so saved 4 goes in as 5 and
        // saved 5 stays 5.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        AlignedBox.render(this.map, this.modifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
