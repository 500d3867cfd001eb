// Stand-in for ExoPlayer's track-selection pieces under invented names (not served under them); only the members called.
package tracks;

import java.util.Comparator;

public final class SecondaryTrackComparator implements Comparator<TrackSelection.TrackInfo> {
    @Override
    public int compare(TrackSelection.TrackInfo a, TrackSelection.TrackInfo b) {
        return 0;
    }
}
