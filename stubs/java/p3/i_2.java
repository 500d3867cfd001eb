// Stand-in for an unknown library's holder of a long (obfuscated, not served); plain.
package p3;

public final class i_2 {
    public long value;

    public i_2(long value) {
        this.value = value;
    }
}
