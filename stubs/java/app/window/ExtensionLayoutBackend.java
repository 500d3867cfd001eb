// Stand-in for a Jetpack WindowManager internal under an invented name (not served under it); only the members called (ExtensionWindowBackendApi1).
package app.window;

import androidx.window.extensions.layout.WindowLayoutComponent;
import b9.LayoutBackend;

public abstract class ExtensionLayoutBackend implements LayoutBackend {
    public final WindowLayoutComponent component;
    public final z8.ConsumerAdapter consumerAdapter;

    public ExtensionLayoutBackend(WindowLayoutComponent component, z8.ConsumerAdapter consumerAdapter) {
        this.component = component;
        this.consumerAdapter = consumerAdapter;
    }
}
