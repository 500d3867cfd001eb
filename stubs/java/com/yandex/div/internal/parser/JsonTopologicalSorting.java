// Stand-in for DivKit (com.yandex.div, not served): its always-valid string validator, under its compiled name.
package com.yandex.div.internal.parser;

public final class JsonTopologicalSorting {
    public static boolean a(String value) {
        return true;
    }
}
