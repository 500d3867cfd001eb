// Stand-in for DivKit (com.yandex.div, not served): a failed internal assertion throws.
package com.yandex.div.internal;

public final class Assert {
    public static void fail(String message) {
        throw new AssertionError(message);
    }
}
