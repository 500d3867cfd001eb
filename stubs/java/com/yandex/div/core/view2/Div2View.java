// Stand-in for DivKit (not served), only the members called.
package com.yandex.div.core.view2;

public class Div2View {
}
