/*
 * Bundles several single-method roles behind one object, and only isValid reads mode. apply and
 * createExtractors delegate to library helpers, and buildExtractors supplies a single container
 * extractor.
 */
package app.core;

import com.applovin.impl.h5_2;
import com.applovin.impl.y2_2;
import com.yandex.div.internal.parser.JsonTopologicalSorting;
import com.yandex.div.internal.parser.ValueValidator;

import yads.mq0;
import yads.rq0;
import yads.tv0;

public final class ExtractorListValidator implements util.ListenerRegistry.Event, ValueValidator, functions.Mapper, rq0, t6.ExtractorFactory {
    public final int mode;

    public ExtractorListValidator(int mode) {
        this.mode = mode;
    }

    /**
     * The event time, load info and format info are ignored, so the instance gets mode 0.
     */
    public ExtractorListValidator(PlayerListener.WindowEventTime windowEventTime, l6.LoadInfo loadInfo, l6.FormatInfo formatInfo) {
        this.mode = 0;
    }

    @Override // functions.Mapper
    public Object apply(Object obj) {
        return y2_2.u((h5_2) obj);
    }

    @Override // t6.ExtractorFactory
    public t6.Extractor[] buildExtractors() {
        // Each call returns a fresh array holding a new extractor, so callers never share one
        // instance.
        return new t6.Extractor[]{new z6.ContainerExtractor()};
    }

    @Override // yads.rq0
    public mq0[] createExtractors() {
        return tv0.a();
    }

    @Override // util.ListenerRegistry.Event
    public void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public boolean isValid(Object obj) {
        // Mode 1 accepts a Double of zero or more; every other mode, 0 included, casts to String
        // for JsonTopologicalSorting.a.
        switch (mode) {
            case 1:
                return (Double) obj >= 0.0d;
            default:
                return JsonTopologicalSorting.a((String) obj);
        }
    }
}
