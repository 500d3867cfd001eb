/*
 * Composable content that renders every map of the held list through
 * ComponentRenderer.renderComponent inside one replace group.
 */
package app.textstyle;

import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapListContent implements Function2 {
    public final List maps;

    public MapListContent(List list) {
        this.maps = list;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // When flags & 3 equals 2, as for flags 2 or 6, and the composer is skipping, the loop is
        // skipped.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(1400140039);
            // Maps render in list order with a null modifier, flags 0 and a last argument of 2. An
            // empty list leaves an empty group, and a null list throws on iteration.
            for (Map map : (List<Map>) this.maps) {
                ComponentRenderer.renderComponent(map, null, composer, 0, 2);
            }
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
