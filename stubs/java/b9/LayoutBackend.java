// Stand-in for a Jetpack WindowManager internal under an invented name (not served under it); only the members called (WindowBackend).
package b9;

import a9.LayoutConsumer;
import android.content.Context;
import d8.CallbackExecutor;

public interface LayoutBackend {
    void register(Context context, CallbackExecutor executor, LayoutConsumer consumer);

    void unregister(LayoutConsumer consumer);
}
