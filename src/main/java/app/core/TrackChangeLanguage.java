/*
 * Sets the language on a TrackChangeEvent builder, passing the string through unchanged.
 */
package app.core;

public final class TrackChangeLanguage {
    public static void setLanguage(android.media.metrics.TrackChangeEvent.Builder builder, String language) {
        builder.setLanguage(language);
    }
}
