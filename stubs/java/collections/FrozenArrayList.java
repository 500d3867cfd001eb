// Stand-in for a renamed copy of Guava (compiled into the app, published under no such name): RegularImmutableList, only its empty list.
package collections;

public final class FrozenArrayList extends FrozenList {
    public static final FrozenArrayList DEFAULT = new FrozenArrayList();
}
