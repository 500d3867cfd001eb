package screens

/** Marks the helper's screens. */
interface ScreenMarker
