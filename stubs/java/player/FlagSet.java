// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): FlagSet.
package player;

import android.util.SparseBooleanArray;

public final class FlagSet {
    public SparseBooleanArray flags = new SparseBooleanArray();

    public int get(int index) {
        return flags.keyAt(index);
    }
}
