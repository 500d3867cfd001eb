// Stand-in for DivKit (com.yandex.div, not served): only its Input.
package com.yandex.div.internal.widget.tabs;

import java.util.List;

public class BaseDivTabbedCardUi {
    public interface Input {
        List<?> getTabs();
    }
}
