/*
 * Plays two roles depending on the constructor used. As a listener event it passes stored
 * MediaLoadData to each PlayerListener's onLoadData. As a mapper it forwards to y2_2.w together
 * with a stored y2_2.
 */
package app.core;

import com.applovin.impl.h5_2;
import com.applovin.impl.y2_2;

import java.io.IOException;

import functions.Mapper;
import source.LoadInfo;
import source.MediaLoadData;
import util.ListenerRegistry;

public final class EventInvoker implements ListenerRegistry.Event, Mapper {
    /**
     * Holds either MediaLoadData or a y2_2. Only the method matching what was stored works.
     */
    public final Object target;

    /**
     * Only the MediaLoadData is kept. The event time, load info, error and flag are dropped.
     */
    public EventInvoker(PlayerListener.WindowEventTime eventTime, LoadInfo loadInfo, MediaLoadData target, IOException error, boolean flag) {
        this.target = target;
    }

    public EventInvoker(y2_2 target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) {
        return y2_2.w((y2_2) this.target, (h5_2) obj);
    }

    @Override
    public final void invoke(Object value) {
        // If built with the y2_2 constructor, this cast throws ClassCastException.
        MediaLoadData mediaLoadData = (MediaLoadData) this.target;
        ((PlayerListener) value).onLoadData(mediaLoadData);
    }
}
