/*
 * Renders an attribute map as a LayoutSupportKt.Container whose modifier comes from
 * ModifierFactory.applyAttributes. It runs inside a restart group so Compose can skip the call or
 * rerun it later through MapRerun.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import app.compose.LayoutSupportKt;

import java.util.LinkedHashMap;

public final class MapComposables {
    public static final void renderMap(LinkedHashMap map, Modifier modifier, Composer composer, int changedFlags) {
        Composer restartComposer = composer.startRestartGroup(-2002611227);
        int mapBits = changedFlags & 6;
        int flags = changedFlags;
        // Mask 6 holds the map bits. If they are unset, they become 4 when changedInstance(map) is
        // true, otherwise 2.
        if (mapBits == 0) {
            if (restartComposer.changedInstance(map)) {
                flags = changedFlags | 4;
            } else {
                flags = changedFlags | 2;
            }
        }
        // The modifier's bits sit under mask 48: if the caller left them unset, 32 is added when
        // changed(modifier) is true and 16 otherwise.
        if ((changedFlags & 48) == 0) {
            flags |= restartComposer.changed(modifier) ? 32 : 16;
        }
        // Skipping needs bits 1 and 4 set and bit 0 clear. Flags 18 can skip, but 19 (bit 0 set)
        // and 20 (map bits 4) cannot.
        if ((flags & 19) == 18 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // The shifts swap the two three-bit slots to match applyAttributes' parameter order,
            // so flags 20 becomes 2 | 32 = 34.
            LayoutSupportKt.Container(ModifierFactory.applyAttributes(modifier, map, restartComposer, ((flags >> 3) & 14) | ((flags << 3) & 112)), restartComposer, 0);
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // The caller's original changedFlags is stored, not the probed flags.
            scope.updateScope(new MapRerun(map, modifier, changedFlags));
        }
    }
}
