/*
 * Callback that reads the "rate_source" entry from the saved state and falls back to "unknown"
 * when it is absent or null.
 */
package app.ratedialog;

import androidx.lifecycle.SavedStateHandle;

import kotlin.jvm.functions.Function0;

public final class RateSourceProvider implements Function0 {
    public final SavedStateHandle store;

    public RateSourceProvider(SavedStateHandle handle) {
        this.store = handle;
    }

    @Override
    public final Object invoke() {
        // A stored value that is not a String makes this cast throw ClassCastException.
        String source = (String) store.get("rate_source");
        return source != null ? source : "unknown";
    }
}
