// Stand-in for a Compose UI pointer type under an invented name (not served under it); only the members called (Offset.minus on packed offsets: x in the high 32 bits, y in the low, as float bits).
package geometry;

public final class OffsetMath {
    public static long subtract(long a, long b) {
        float x = Float.intBitsToFloat((int) (a >> 32)) - Float.intBitsToFloat((int) (b >> 32));
        float y = Float.intBitsToFloat((int) a) - Float.intBitsToFloat((int) b);
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xffffffffL);
    }
}
