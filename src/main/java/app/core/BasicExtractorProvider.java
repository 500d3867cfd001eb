/*
 * Bundles several small strategies on one stateless class: an extractor factory yielding a single
 * BasicExtractor, a unit-interval number check, a pass-through mapper, and a listener event that
 * only checks its argument.
 */
package app.core;

import com.applovin.impl.h5_2;
import com.applovin.impl.y2_2;
import com.yandex.div.internal.parser.ValueValidator;

import container.BasicExtractor;
import extractor.ExtractorProvider;
import extractor.MediaExtractor;
import functions.Mapper;
import util.ListenerRegistry;
import yads.s21;
import yads.u21;

public final class BasicExtractorProvider implements ListenerRegistry.Event, ValueValidator, Mapper, ExtractorProvider, s21 {
    @Override
    public final boolean a(int first, int second, int third, int fourth, int fifth) {
        return u21.b(first, second, third, fourth, fifth);
    }

    @Override
    public final Object apply(Object obj) {
        return y2_2.y((h5_2) obj);
    }

    @Override
    public final MediaExtractor[] createExtractors() {
        // A fresh array and a fresh BasicExtractor are built on every call, so two callers never
        // share extractor state.
        return new MediaExtractor[]{new BasicExtractor()};
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public final boolean isValid(Object value) {
        // Unboxing requires a Double. An Integer throws ClassCastException and null throws
        // NullPointerException.
        double doubleValue = (Double) value;
        // Both bounds are inclusive, so 0.0 and 1.0 pass while -0.1 and 1.0001 fail. NaN also
        // fails because every comparison with NaN is false.
        return doubleValue >= 0.0d && doubleValue <= 1.0d;
    }
}
