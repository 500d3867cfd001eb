/*
 * Stand-in for ExoPlayer's DefaultTrackSelector under its compiled name (o6.j_2): its Parameters (d_2),
 * TrackInfo (h_2), TrackInfo.Factory (h_2.a_2) and one TrackInfo kind (b_2), which the served ExoPlayer
 * keeps non-public; plain, only the members called.
 */
package o6;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.collect.ImmutableList;

public final class j_2 {
    public static final class d_2 {
    }

    public static class h_2 {
        public interface a_2 {
            ImmutableList a(int rendererIndex, TrackGroup group, int[] formatSupports);
        }
    }

    public static final class b_2 extends h_2 {
        public b_2(int rendererIndex, TrackGroup group, int trackIndex, d_2 parameters, int formatSupport) {
        }
    }
}
