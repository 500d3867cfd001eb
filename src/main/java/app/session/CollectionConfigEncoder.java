/*
 * Encodes a CollectionConfig for the encoding library by writing its performance, crashlytics and
 * sessionSamplingRate fields into the ObjectEncoderContext given as target, under three field
 * descriptors that the shared INSTANCE reuses on every call.
 */
package app.session;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

import java.io.IOException;

public final class CollectionConfigEncoder implements ObjectEncoder {
    public static final CollectionConfigEncoder INSTANCE = new CollectionConfigEncoder();

    public static final FieldDescriptor PERFORMANCE_KEY = FieldDescriptor.of("performance");

    public static final FieldDescriptor CRASHLYTICS_KEY = FieldDescriptor.of("crashlytics");

    public static final FieldDescriptor SAMPLING_RATE_KEY = FieldDescriptor.of("sessionSamplingRate");

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // Both casts run before any add, so a value or target of another type throws
        // ClassCastException and nothing is written.
        CollectionConfig collectionConfig = (CollectionConfig) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) target;
        objectEncoderContext.add(PERFORMANCE_KEY, collectionConfig.performance);
        objectEncoderContext.add(CRASHLYTICS_KEY, collectionConfig.crashlytics);
        objectEncoderContext.add(SAMPLING_RATE_KEY, collectionConfig.sessionSamplingRate);
    }
}
