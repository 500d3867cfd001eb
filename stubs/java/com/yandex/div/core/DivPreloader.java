// Stand-in for DivKit (not served), only the members called; NO_CALLBACK does nothing.
package com.yandex.div.core;

public final class DivPreloader {
    public static final Callback NO_CALLBACK = hasErrors -> { };

    public interface Callback {
        void finish(boolean hasErrors);
    }
}
