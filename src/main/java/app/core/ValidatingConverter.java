/*
 * Combines a Bundle converter, a string-hash helper and a validator whose rule depends on mode;
 * only isValid reads mode.
 */
package app.core;

import android.os.Bundle;

import com.yandex.div.internal.parser.JsonFieldParser;
import com.yandex.div.internal.parser.ValueValidator;

import yads.d6_2;
import yads.wq_2;
import yads.xq_2;

public final class ValidatingConverter implements util.ListenerRegistry.Event, ValueValidator, wq_2, z5.Callback {
    public final int mode;

    public ValidatingConverter(int mode) {
        this.mode = mode;
    }

    /**
     * Both arguments are ignored, so the instance uses mode 0.
     */
    public ValidatingConverter(PlayerListener.WindowEventTime windowEventTime, Exception exc) {
        this.mode = 0;
    }

    /**
     * Computes (hashCode + addend) * multiplier in int arithmetic, which wraps on overflow. A null
     * text throws NullPointerException.
     */
    public static int combineHash(int addend, int multiplier, String text) {
        // Text "a" hashes to 97, so addend 3 and multiplier 31 give (97 + 3) * 31 = 3100.
        return (text.hashCode() + addend) * multiplier;
    }

    @Override // yads.wq_2
    public xq_2 fromBundle(Bundle bundle) {
        return d6_2.a(bundle);
    }

    @Override // util.ListenerRegistry.Event
    public void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public boolean isValid(Object obj) {
        // Mode 1 accepts Doubles in the closed range 0 to 1: 0.0 and 1.0 pass, while 1.5 and NaN
        // fail. Other modes cast to String for JsonFieldParser.a.
        switch (mode) {
            case 1:
                double doubleValue = (Double) obj;
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            default:
                return JsonFieldParser.a((String) obj);
        }
    }
}
