/*
 * Adds nothing to WindowLayoutRegistry, so it inherits the same per-context listener bookkeeping
 * and locking.
 */
package app.window;

import androidx.window.extensions.layout.WindowLayoutComponent;

public final class LegacyWindowLayoutRegistry extends WindowLayoutRegistry {
    public LegacyWindowLayoutRegistry(WindowLayoutComponent component, z8.ConsumerAdapter consumerAdapter) {
        super(component, consumerAdapter);
    }
}
