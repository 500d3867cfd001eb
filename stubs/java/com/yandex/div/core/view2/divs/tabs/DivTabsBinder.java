// Stand-in for DivKit (com.yandex.div, not served): its tab-list lambda, under its compiled name, keeps the list as it is.
package com.yandex.div.core.view2.divs.tabs;

import java.util.ArrayList;
import java.util.List;

public class DivTabsBinder {
    public static List<?> a(ArrayList<?> tabs) {
        return tabs;
    }
}
