/*
 * Supplies a Timestamp on each createTimestamp call.
 */
package app.session;

public interface TimestampProvider {
    Timestamp createTimestamp();
}
