/*
 * Declares the full set of callbacks an analytics collector must implement. It joins the player,
 * media-source, bandwidth and DRM listener interfaces, and adds decoder, frame, underrun, sink and
 * output-configuration callbacks on top. None of the methods declared here has a default body, so
 * each implementer must supply every one of them.
 */
package app.core;

import android.os.Looper;

import bandwidth.BandwidthMonitor;
import collections.FrozenArrayList;
import drm.DrmEventListener;
import output.OutputSink;
import playback.AudioSinkManager;
import playback.DecoderReuseInfo;
import playback.DecoderStats;
import player.Player;
import source.MediaSource;
import source.SourceEventListener;

public interface AnalyticsListener extends Player.Listener, SourceEventListener, BandwidthMonitor.EventListener, DrmEventListener {
    /**
     * Four methods take a DecoderStats: report, publish, record and note. The interface alone does
     * not say when each is called, so check a caller before choosing one.
     */
    void reportDecoderStats(DecoderStats stats);

    void reportFormat(androidx.media3.common.a_2 format, DecoderReuseInfo reuseInfo);

    void publishDecoderStats(DecoderStats stats);

    void publishFormat(androidx.media3.common.a_2 format, DecoderReuseInfo reuseInfo);

    void register(AnalyticsState state);

    void onAudioCodecError(Exception error);

    void onAudioDecoderInitialized(String decoderName, long timestampMs, long durationMs);

    void onAudioDecoderReleased(String decoderName);

    void onAudioPositionAdvancing(long startTimeMs);

    void onAudioSinkError(Exception error);

    void onAudioUnderrun(int size, long sizeMs, long elapsedMs);

    void onDroppedFrames(int count, long elapsedMs);

    /**
     * The output is typed Object, so any render target can be reported without this interface
     * depending on its class.
     */
    void onRenderedFirstFrame(Object output, long renderTimeMs);

    void onVideoCodecError(Exception error);

    void onVideoDecoderInitialized(String decoderName, long timestampMs, long durationMs);

    void onVideoDecoderReleased(String decoderName);

    void onVideoFrameProcessingOffset(long offset, int frameCount);

    void release();

    void updatePeriodQueue(FrozenArrayList queue, MediaSource.PeriodId periodId);

    /**
     * The Looper given here is the caller's choice. Nothing in this interface orders attach
     * against register or release.
     */
    void attach(AudioSinkManager audioSinkManager, Looper looper);

    void recordDecoderStats(DecoderStats stats);

    void reportOutputConfig(OutputSink.Config config);

    void publishOutputConfig(OutputSink.Config config);

    void noteDecoderStats(DecoderStats stats);
}
