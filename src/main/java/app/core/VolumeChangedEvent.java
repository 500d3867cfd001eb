/*
 * Serves as a number validator switched by mode, a listener event and a release hook that
 * delegates to a static method.
 */
package app.core;

import com.yandex.div.internal.parser.ValueValidator;

import util.ListenerRegistry;
import yads.rk0;

public final class VolumeChangedEvent implements ListenerRegistry.Event, ValueValidator, rk0 {

    /**
     * The value 1 selects the inclusive Double range from 0 to 1. Every other value selects the
     * non-negative Long check.
     */
    public final int mode;

    public VolumeChangedEvent(int mode) {
        this.mode = mode;
    }

    /**
     * Always uses mode 0, so isValid checks a Long. The volume value is not stored.
     */
    public VolumeChangedEvent(PlayerListener.WindowEventTime eventTime, float value) {
        this.mode = 0;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public final boolean isValid(Object value) {
        switch (mode) {
            case 1: {
                double doubleValue = (Double) value;
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            }
            default: {
                // Example: 0L passes and -1L fails. A Double reaching this branch throws
                // ClassCastException.
                return (Long) value >= 0;
            }
        }
    }

    @Override
    public final void release() {
        rk0._lambda$static$0();
    }
}
