/*
 * Accepts only Doubles from 0 to 1 inclusive and maps values through y2_2.t; it holds no state, so
 * every instance behaves the same.
 */
package app.core;

import com.applovin.impl.h5_2;
import com.applovin.impl.y2_2;
import com.yandex.div.internal.parser.ValueValidator;

public final class VolumeValidator implements util.ListenerRegistry.Event, ValueValidator, functions.Mapper {
    @Override // functions.Mapper
    public Object apply(Object obj) {
        return y2_2.t((h5_2) obj);
    }

    @Override // util.ListenerRegistry.Event
    public void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public boolean isValid(Object obj) {
        // Unboxing a null throws NullPointerException, and NaN fails both bounds.
        double doubleValue = (Double) obj;
        return doubleValue >= 0.0d && doubleValue <= 1.0d;
    }
}
