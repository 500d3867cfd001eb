/*
 * Each method casts the one stored value to a different type, so an instance only works through
 * the interface its value suits. The completer needs a DeferrableSurface, tabs need an ArrayList,
 * events need an SdkEventHandler and mapping needs a Long. A method whose cast does not fit throws
 * ClassCastException.
 */
package androidx.camera.core.impl;

import com.applovin.impl.LongPairs;
import com.applovin.impl.ValueTransformer;
import com.yandex.div.core.view2.divs.tabs.DivTabsAdapter;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.ArrayList;
import java.util.List;

// Holds one object; the interface through which it is called decides how the object is read.
public final class ObjectHolder implements concurrent.CompleterAdapter.Resolver, com.applovin.impl.sdk.SdkEvents.Listener, ValueTransformer.Mapper, BaseDivTabbedCardUi.Input {
    public final Object value;

    public ObjectHolder(Object value) {
        this.value = value;
    }

    @Override // concurrent.CompleterAdapter.Resolver
    public Object attachCompleter(concurrent.CompleterAdapter.Completer completer) {
        DeferrableSurface surface = (DeferrableSurface) this.value;
        // Storing the completer under the surface's lock lets code reading it under that same lock
        // see it.
        synchronized (surface.lock) {
            surface.completer = completer;
        }
        return "DeferrableSurface-termination(" + surface + ")";
    }

    @Override // com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi.Input
    public List getTabs() {
        return DivTabsAdapter.toTabList((ArrayList) this.value);
    }

    @Override // com.applovin.impl.sdk.SdkEvents.Listener
    public void onEvent(com.applovin.impl.sdk.SdkEvents.Event event) {
        com.applovin.impl.sdk.SdkEventHandler.handle((com.applovin.impl.sdk.SdkEventHandler) this.value, event);
    }

    @Override // com.applovin.impl.ValueTransformer.Mapper
    public Object map(Object obj) {
        // Both the stored value and the argument must be Long.
        return LongPairs.combine((Long) this.value, (Long) obj);
    }
}
