// Stand-in for DivKit (com.yandex.div, not served): keeps what it measures with.
package com.yandex.div.internal.widget.tabs;

import android.view.ViewGroup;

/**
 * Keeps its three arguments and measures nothing, unlike DivKit's class, which measures tab
 * heights.
 */
public class DynamicCardHeightCalculator implements ViewPagerFixedSizeLayout.HeightCalculator {
    public final ViewGroup group;
    public final HeightCalculatorFactory.MeasureTabHeightFn measureTabHeight;
    public final HeightCalculatorFactory.GetTabCountFn getTabCount;

    public DynamicCardHeightCalculator(ViewGroup group, HeightCalculatorFactory.MeasureTabHeightFn measureTabHeight,
            HeightCalculatorFactory.GetTabCountFn getTabCount) {
        this.group = group;
        this.measureTabHeight = measureTabHeight;
        this.getTabCount = getTabCount;
    }
}
