// Stand-in for ExoPlayer's track-selection pieces under invented names (not served under them); only the members called.
package tracks;

public final class TrackSelection {
    public static class TrackInfo {
        public static int compareTracks(TrackInfo a, TrackInfo b) {
            return 0;
        }
    }
}
