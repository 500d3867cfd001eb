// Stand-in for a Jetpack WindowManager internal under an invented name (not served under it); only the members called (WindowLayoutInfo).
package a9;

import java.util.List;

public final class LayoutInfo {
    public final List displayFeatures;

    public LayoutInfo(List displayFeatures) {
        this.displayFeatures = displayFeatures;
    }
}
