// Stand-in for DivKit (not served), only the members called; c is the name the code calls for its empty load-reference cancel.
package com.yandex.div.svg;

public final class SvgDivImageLoader {
    public static void c() {
    }
}
