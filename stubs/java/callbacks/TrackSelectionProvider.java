// Stand-in for a track-info factory type of ExoPlayer under an invented name; plain.
package callbacks;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.collect.ImmutableList;

public interface TrackSelectionProvider {
    ImmutableList a(int rendererIndex, TrackGroup group, int[] formatSupports);
}
