package app.ratedialog;

import androidx.lifecycle.k0_2;

import kotlin.jvm.functions.Function0;

public final class RateSourceProvider implements Function0 {
    public final k0_2 store;

    public RateSourceProvider(k0_2 handle) {
        this.store = handle;
    }

    @Override
    public final Object invoke() {
        // A non-String value under rate_source throws ClassCastException.
        String source = (String) store.a("rate_source");
        // Falls back to "unknown" when the lookup yields null.
        return source != null ? source : "unknown";
    }
}
