package app.textstyle;

import androidx.compose.runtime.Composer;

import java.util.List;
import java.util.Map;

public final class MapListContent implements bn.p_2 {
    public final List maps;

    public MapListContent(List list) {
        this.maps = list;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        Composer composer = (Composer) composerObj;
        int flags = ((Number) flagsObj).intValue();
        // The second argument is false when flags & 3 equals 2, as for flags 2 or 6. A false
        // result skips the loop.
        if (!composer.o(flags & 1, (flags & 3) != 2)) {
            composer.A();
        } else {
            composer.H(1400140039);
            // Maps render in list order with a null modifier. An empty list renders nothing.
            for (Map map : (List<Map>) this.maps) {
                ComponentRenderer.renderComponent(map, null, composer, 0, 2);
            }
            composer.C();
        }
        return mm.f0_2.a;
    }
}
