package app.textstyle;

import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapListContentAlt implements Function2 {
    public final List maps;

    public MapListContentAlt(List list) {
        this.maps = list;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // This body matches MapListContent except for the group key passed to startReplaceGroup. The
        // content is skipped for flags 2 when the composer is skipping.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(-2143141915);
            // Each map renders in list order with a null modifier and trailing ints 0 and 2.
            for (Map map : (List<Map>) this.maps) {
                ComponentRenderer.renderComponent(map, null, composer, 0, 2);
            }
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
