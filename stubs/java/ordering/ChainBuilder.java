// Stand-in for Guava's ComparisonChain under an invented name (not served under it); only the members called.
package ordering;

import java.util.Comparator;

public final class ChainBuilder {
    private final int result;

    private ChainBuilder(int result) {
        this.result = result;
    }

    public static ChainBuilder start(int first) {
        return new ChainBuilder(first);
    }

    public ChainBuilder compare(int a, int b) {
        return result != 0 ? this : new ChainBuilder(Integer.compare(a, b));
    }

    public <T> ChainBuilder compare(T a, T b, Comparator<T> comparator) {
        return result != 0 ? this : new ChainBuilder(comparator.compare(a, b));
    }

    public int result() {
        return result;
    }
}
