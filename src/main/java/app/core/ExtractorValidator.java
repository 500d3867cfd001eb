/*
 * Serves as an extractor factory that yields one new stream extractor per call, and as a validator
 * whose check is picked by mode.
 */
package app.core;

import android.os.Bundle;

import com.yandex.div.internal.parser.JsonParsers;
import com.yandex.div.internal.parser.ValueValidator;

public final class ExtractorValidator implements util.ListenerRegistry.Event, ValueValidator, t6.ExtractorFactory {
    public final int mode;

    public ExtractorValidator(int mode) {
        this.mode = mode;
    }

    public ExtractorValidator(PlayerListener.WindowEventTime windowEventTime, int i, int i2) {
        this.mode = 0;
    }

    /**
     * Mode 2 has no case in isValid, so it falls through to the JsonParsers.d branch, as mode 0
     * does.
     */
    public ExtractorValidator(ek.Host host) {
        this.mode = 2;
    }

    public void onResult(Bundle result) {
        if (result.getInt("RESULT") == 13627834) {
            kotlin.Unit done = kotlin.Unit.INSTANCE;
        }
    }

    @Override // t6.ExtractorFactory
    public t6.Extractor[] buildExtractors() {
        return new t6.Extractor[]{new l7.StreamExtractor()};
    }

    @Override // util.ListenerRegistry.Event
    public void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public boolean isValid(Object obj) {
        // Mode 1 needs a non-null Double and passes values of zero and above; other modes pass the
        // raw object to JsonParsers.d.
        switch (mode) {
            case 1:
                return (Double) obj >= 0.0d;
            default:
                return JsonParsers.d(obj);
        }
    }
}
