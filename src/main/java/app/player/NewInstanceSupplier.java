/*
 * Returns a newly constructed zd0 on every get call, never a shared instance.
 */
package app.player;

import yads.y43;
import yads.zd0;

public final class NewInstanceSupplier implements y43 {
    @Override
    public final Object get() {
        return new zd0();
    }
}
