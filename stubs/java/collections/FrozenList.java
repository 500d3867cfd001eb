// Stand-in for a renamed copy of Guava (compiled into the app, published under no such name): ImmutableList, only its empty iterator.
package collections;

public class FrozenList {
    public static final Cursor DEFAULT_CURSOR = new Cursor();

    public static final class Cursor {
    }
}
