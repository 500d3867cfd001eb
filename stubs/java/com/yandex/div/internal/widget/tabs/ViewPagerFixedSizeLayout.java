// Stand-in for DivKit (com.yandex.div, not served): the tabs' pager (type only).
package com.yandex.div.internal.widget.tabs;

public class ViewPagerFixedSizeLayout {
    public interface HeightCalculator {
    }
}
