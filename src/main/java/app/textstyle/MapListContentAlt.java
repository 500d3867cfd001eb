package app.textstyle;

import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.Map;

public final class MapListContentAlt implements bn.p_2 {
    public final List maps;

    public MapListContentAlt(List list) {
        this.maps = list;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // This body matches MapListContent except for the group key passed to H. The condition is
        // false for flags 2.
        if (!composer.o(flags & 1, (flags & 3) != 2)) {
            composer.A();
        } else {
            composer.H(-2143141915);
            // Each map renders in list order with a null modifier and trailing ints 0 and 2.
            for (Map map : (List<Map>) this.maps) {
                ComponentRenderer.renderComponent(map, null, composer, 0, 2);
            }
            composer.C();
        }
        return mm.f0_2.a;
    }
}
