/*
 * Serves as a listener event whose expected listener type depends on mode, as a mapper, and as a
 * non-negative Long check.
 */
package app.core;

import com.applovin.impl.h5_2;
import com.applovin.impl.y2_2;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.yandex.div.internal.parser.ValueValidator;

import functions.Mapper;
import source.LoadInfo;
import source.MediaLoadData;
import util.ListenerRegistry;

public final class LoadEvent implements ListenerRegistry.Event, ValueValidator, Mapper, ListenerSet.Event {

    /**
     * Zero expects a PlayerListener in invoke. Any other value expects a Player.Listener.
     */
    public final int mode;

    public LoadEvent(int mode) {
        this.mode = mode;
    }

    /**
     * Always uses mode 0. None of the arguments is stored.
     */
    public LoadEvent(PlayerListener.WindowEventTime eventTime, LoadInfo loadInfo, MediaLoadData mediaLoadData) {
        this.mode = 0;
    }

    @Override
    public final Object apply(Object obj) {
        return y2_2.x((h5_2) obj);
    }

    /**
     * Mode 0 expects a PlayerListener and any other mode a Player.Listener; both are only cast, as
     * ExoPlayer 2.19 has no onSeekProcessed left to call.
     */
    @Override
    public final void invoke(Object listener) {
        // Mode is not checked against the listener at construction. A mismatch appears only here,
        // as a ClassCastException.
        switch (mode) {
            case 0: {
                ((PlayerListener) listener).getClass();
                return;
            }
            default: {
                ((Player.Listener) listener).getClass();
                return;
            }
        }
    }

    @Override
    public final boolean isValid(Object value) {
        // 0L and positive values pass and -1L fails. A Double throws ClassCastException.
        return (Long) value >= 0;
    }
}
