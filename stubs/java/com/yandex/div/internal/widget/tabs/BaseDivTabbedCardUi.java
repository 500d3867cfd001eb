// Stand-in for DivKit (not served), only the members called.
package com.yandex.div.internal.widget.tabs;

import java.util.List;

public final class BaseDivTabbedCardUi {
    public interface Input {
        List getTabs();
    }
}
