// Stand-in for the device's WindowManager extensions (provided by the device, not served); only the members called.
package androidx.window.extensions.layout;

import android.content.Context;
import androidx.window.extensions.core.util.function.Consumer;

public interface WindowLayoutComponent {
    void addWindowLayoutInfoListener(Context context, Consumer listener);

    void removeWindowLayoutInfoListener(Consumer listener);
}
