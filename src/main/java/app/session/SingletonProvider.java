/*
 * Each get() returns the shared SystemTimestampProvider.INSTANCE; Holder.INSTANCE is the one
 * shared factory object.
 */
package app.session;

public final class SingletonProvider implements ef.b_2 {
    public static final class Holder {
        public static final SingletonProvider INSTANCE = new SingletonProvider();
    }

    @Override
    public final Object get() {
        return SystemTimestampProvider.INSTANCE;
    }
}
