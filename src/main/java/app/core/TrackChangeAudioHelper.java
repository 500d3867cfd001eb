/*
 * Forwards an audio sample rate to an API 31 TrackChangeEvent builder.
 */
package app.core;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeAudioHelper {
    public static void setAudioSampleRate(TrackChangeEvent.Builder trackChangeBuilder, int audioSampleRate) {
        trackChangeBuilder.setAudioSampleRate(audioSampleRate);
    }
}
