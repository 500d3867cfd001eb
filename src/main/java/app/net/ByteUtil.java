/*
 * Provides a shared zero-length byte array for callers to reuse.
 */
package app.net;

public final class ByteUtil {
    public static final byte[] EMPTY = new byte[0];
}
