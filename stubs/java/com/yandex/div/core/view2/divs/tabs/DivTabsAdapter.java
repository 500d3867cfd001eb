// Stand-in for DivKit (not served), only the members called (toTabList as the code calls it).
package com.yandex.div.core.view2.divs.tabs;

import java.util.ArrayList;
import java.util.List;

public final class DivTabsAdapter {
    public static List toTabList(ArrayList tabs) {
        return new ArrayList(tabs);
    }
}
