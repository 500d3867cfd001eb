package app.textstyle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.x2_2;
import androidx.compose.ui.Modifier;

import java.util.LinkedHashMap;

public final class MapComposables {
    public static final void renderMap(LinkedHashMap map, Modifier modifier, Composer composer, int i) {
        androidx.compose.runtime.r_2 restartComposer = composer.g(-2002611227);
        int mapBits = i & 6;
        int flags = i;
        // Mask 6 holds the map bits. If they are unset, they become 4 when w(map) is true,
        // otherwise 2.
        if (mapBits == 0) {
            if (restartComposer.w(map)) {
                flags = i | 4;
            } else {
                flags = i | 2;
            }
        }
        // Mask 48 does the same for the modifier, giving 32 or 16.
        if ((i & 48) == 0) {
            flags |= restartComposer.G(modifier) ? 32 : 16;
        }
        if (!restartComposer.o(flags & 1, (flags & 19) != 18)) {
            restartComposer.A();
        } else {
            // The shifts swap the two fields: flags 36 gives 4 from the modifier and 32 from the
            // map.
            c1.q0_2.a(restartComposer, ModifierFactory.applyAttributes(modifier, map, restartComposer, ((flags >> 3) & 14) | ((flags << 3) & 112)));
        }
        x2_2 scope = restartComposer.T();
        if (scope != null) {
            // The caller's original i is stored, not the probed flags.
            MapModifierContentL block = new MapModifierContentL(map, modifier, i);
            scope.d = block;
        }
    }
}
