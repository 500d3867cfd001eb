/*
 * Encodes a ProcessDetails by writing its processName, pid, importance and defaultProcess fields
 * into the ObjectEncoderContext given as target, in that order, under four field descriptors that
 * the shared INSTANCE reuses on every call.
 */
package app.session;

import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

import java.io.IOException;

public final class ProcessDetailsEncoder implements ObjectEncoder {
    public static final ProcessDetailsEncoder INSTANCE = new ProcessDetailsEncoder();

    public static final FieldDescriptor PROCESS_NAME_KEY = FieldDescriptor.of("processName");

    public static final FieldDescriptor PID_KEY = FieldDescriptor.of("pid");

    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");

    public static final FieldDescriptor DEFAULT_PROCESS_KEY = FieldDescriptor.of("defaultProcess");

    @Override
    public final void encode(Object value, Object target) throws IOException {
        // Both casts come before the first add, so a value or target of another type throws
        // ClassCastException and nothing is written.
        ProcessDetails processDetails = (ProcessDetails) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) target;
        objectEncoderContext.add(PROCESS_NAME_KEY, processDetails.processName);
        objectEncoderContext.add(PID_KEY, processDetails.pid);
        objectEncoderContext.add(IMPORTANCE_KEY, processDetails.importance);
        objectEncoderContext.add(DEFAULT_PROCESS_KEY, processDetails.defaultProcess);
    }
}
