/*
 * Encodes a SessionEvent by writing its eventType, sessionData and applicationInfo fields into the
 * ObjectEncoderContext given as target, under three descriptors that every call shares through
 * INSTANCE.
 */
package app.session;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

import java.io.IOException;

public final class SessionEventEncoder implements ObjectEncoder {
    public static final SessionEventEncoder INSTANCE = new SessionEventEncoder();

    public static final FieldDescriptor EVENT_TYPE_KEY = FieldDescriptor.of("eventType");

    public static final FieldDescriptor SESSION_DATA_KEY = FieldDescriptor.of("sessionData");

    public static final FieldDescriptor APPLICATION_INFO_KEY = FieldDescriptor.of("applicationInfo");

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // Both casts run before any add, so a value or target of the wrong type throws
        // ClassCastException and nothing is written.
        SessionEvent sessionEvent = (SessionEvent) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) target;
        objectEncoderContext.add(EVENT_TYPE_KEY, sessionEvent.eventType);
        objectEncoderContext.add(SESSION_DATA_KEY, sessionEvent.sessionData);
        objectEncoderContext.add(APPLICATION_INFO_KEY, sessionEvent.applicationInfo);
    }
}
