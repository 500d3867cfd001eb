/*
 * Supplies whatever oe0.a returns, each time get is called.
 */
package app.player;

import yads.oe0;
import yads.y43;

public final class DefaultSupplier implements y43 {
    @Override
    public final Object get() {
        return oe0.a();
    }
}
