// Stand-in for DivKit (com.yandex.div, not served): its always-valid validators, under their compiled names.
package com.yandex.div.internal.parser;

import java.util.List;

public final class JsonParsers {
    public static boolean c(List list) {
        return true;
    }

    public static boolean d(Object value) {
        return true;
    }
}
