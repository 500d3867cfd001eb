// Stand-in for DivKit (not served), only the members called.
package com.yandex.div.core.images;

public interface LoadReference {
    void cancel();
}
