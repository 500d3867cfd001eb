package markers

object ActivityMarkers {
    /** Marks the helper's own activities. */
    interface Marker
}
