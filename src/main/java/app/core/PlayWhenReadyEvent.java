/*
 * Serves as a Long validator whose lower bound depends on mode, a mapper over UiModeManager and a
 * listener event.
 */
package app.core;

import android.app.UiModeManager;

import com.yandex.div.internal.parser.ValueValidator;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.O7;

import util.ListenerRegistry;

public final class PlayWhenReadyEvent implements ListenerRegistry.Event, ValueValidator, FunctionWithThrowable {

    /**
     * One admits zero. Every other value, including the 0 from the event constructor, requires a
     * strictly positive value.
     */
    public final int mode;

    public PlayWhenReadyEvent(int mode) {
        this.mode = mode;
    }

    /**
     * Always uses mode 0. The flag and value are not stored.
     */
    public PlayWhenReadyEvent(PlayerListener.WindowEventTime eventTime, boolean flag, int value) {
        this.mode = 0;
    }

    @Override
    public final Object apply(Object obj) {
        return O7.a((UiModeManager) obj);
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public final boolean isValid(Object value) {
        long longValue = (Long) value;
        // Example: 0L passes in mode 1 but fails in mode 0, while 5L passes in both.
        switch (this.mode) {
            case 1: {
                return longValue >= 0;
            }
            default: {
                return longValue > 0;
            }
        }
    }
}
