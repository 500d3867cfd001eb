// Stand-in for DivKit (com.yandex.div, not served): makes the tabs' height calculator.
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

public interface HeightCalculatorFactory {
    ViewPagerFixedSizeLayout.HeightCalculator getCardHeightCalculator(ViewGroup group,
            MeasureTabHeightFn measureTabHeight, GetTabCountFn getTabCount);

    interface MeasureTabHeightFn {
    }

    interface GetTabCountFn {
    }
}
