/*
 * Groups a mapper, a unit-interval number check, a listener event and an extractor factory that
 * returns a single DefaultExtractor.
 */
package app.core;

import com.applovin.impl.h5_2;
import com.applovin.impl.y2_2;
import com.yandex.div.internal.parser.ValueValidator;

import container.DefaultExtractor;
import extractor.ExtractorProvider;
import extractor.MediaExtractor;
import functions.Mapper;
import util.ListenerRegistry;

/**
 * Same range rule as BasicExtractorProvider, but createExtractors yields a DefaultExtractor.
 */
public final class DefaultExtractorProvider implements ListenerRegistry.Event, ValueValidator, Mapper, ExtractorProvider {
    @Override
    public final Object apply(Object obj) {
        return y2_2.v((h5_2) obj);
    }

    @Override
    public final MediaExtractor[] createExtractors() {
        // Each call builds a new DefaultExtractor, so extractor state is never shared between
        // callers.
        return new MediaExtractor[]{new DefaultExtractor()};
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public final boolean isValid(Object value) {
        // The value must be a boxed Double. NaN fails both comparisons, and an Integer throws
        // ClassCastException.
        double doubleValue = (Double) value;
        return doubleValue >= 0.0d && doubleValue <= 1.0d;
    }
}
