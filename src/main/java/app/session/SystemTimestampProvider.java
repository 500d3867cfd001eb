/*
 * A timestamp source that stamps each call with the current wall-clock time from
 * System.currentTimeMillis.
 */
package app.session;

public final class SystemTimestampProvider implements TimestampProvider {
    public static final SystemTimestampProvider INSTANCE = new SystemTimestampProvider();

    @Override
    public final Timestamp createTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
