/*
 * Defines the player event listener, whose callbacks all have empty default bodies so implementers
 * override only what they need. It also defines two value classes. WindowEventTime is an immutable
 * snapshot of timing and position for the window and period an event concerns, and separately for
 * the player's current ones. Events pairs a set of event ids with the WindowEventTime recorded for
 * each. The caller builds Events from a flag set and a lookup array, and every flagged id must
 * have an entry in that array.
 */
package app.core;

import android.util.SparseArray;

import java.util.Arrays;

import base.ObjectUtils;
import playback.DecoderStats;
import player.FlagSet;
import player.PlaybackError;
import player.Player;
import player.Timeline;
import player.VideoSize;
import source.MediaLoadData;
import source.MediaSource;

public interface PlayerListener {

    public static final class Events {

        /**
         * Stored by reference. Contains reads it directly.
         */
        public final FlagSet eventFlags;

        /**
         * Holds only ids that are present in the flag set. Extra entries in the source array are
         * left out.
         */
        public final SparseArray<WindowEventTime> eventTimes;

        public Events(FlagSet flagSet, SparseArray<WindowEventTime> eventArray) {
            this.eventFlags = flagSet;
            // Example: with flags {3, 7} and an array holding ids 3, 5 and 7, the copy holds only
            // 3 and 7.
            SparseArray<WindowEventTime> eventsCopy = new SparseArray<>(flagSet.flags.size());
            for (int index = 0; index < flagSet.flags.size(); index++) {
                // Walks the flags by position. The value at each position is the event id used as
                // the key.
                int event = flagSet.get(index);
                WindowEventTime eventTime = eventArray.get(event);
                // Fails with NullPointerException when eventArray has no entry for a flagged event,
                // so a null is never stored.
                eventTime.getClass();
                // Append is fastest when the ids arrive in ascending order, and otherwise it
                // behaves like put.
                eventsCopy.append(event, eventTime);
            }
            this.eventTimes = eventsCopy;
        }

        /**
         * event goes straight to eventFlags.flags with no range check here.
         */
        public boolean contains(int event) {
            return eventFlags.flags.get(event);
        }
    }

    /**
     * Immutable, and usable as a map key because equals and hashCode cover the same ten fields.
     */
    public static final class WindowEventTime {

        /**
         * The current fields are a separate group from timeline, windowIndex, mediaPeriodId and
         * eventPositionMs. The two groups may differ, and equality compares both.
         */
        public final long currentPositionMs;

        public final Timeline currentTimeline;

        public final int currentWindowIndex;

        public final MediaSource.PeriodId currentMediaPeriodId;

        public final long eventTimeMs;

        public final Timeline timeline;
        public final int windowIndex;
        public final MediaSource.PeriodId mediaPeriodId;
        public final long eventPositionMs;

        public final long totalBufferedDurationMs;

        /**
         * The parameter order differs from the field order. Swapping two long or two Timeline
         * arguments still compiles, so check argument positions when calling.
         */
        public WindowEventTime(long eventTimeMs,
                               Timeline timeline,
                               int windowIndex,
                               MediaSource.PeriodId mediaPeriodId,
                               long eventPositionMs,
                               Timeline currentTimeline,
                               int currentWindowIndex,
                               MediaSource.PeriodId currentMediaPeriodId,
                               long currentPositionMs,
                               long totalBufferedDurationMs) {
            this.eventTimeMs = eventTimeMs;
            this.timeline = timeline;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.eventPositionMs = eventPositionMs;
            this.currentTimeline = currentTimeline;
            this.currentWindowIndex = currentWindowIndex;
            this.currentMediaPeriodId = currentMediaPeriodId;
            this.currentPositionMs = currentPositionMs;
            this.totalBufferedDurationMs = totalBufferedDurationMs;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Since the class is final, the exact-class check matches instanceof except for null.
            if (obj == null || WindowEventTime.class != obj.getClass()) {
                return false;
            }
            WindowEventTime eventTime = (WindowEventTime) obj;
            // The primitive fields are compared before the object fields. Two snapshots are equal
            // only when all ten fields match.
            return eventTimeMs == eventTime.eventTimeMs
                    && windowIndex == eventTime.windowIndex
                    && eventPositionMs == eventTime.eventPositionMs
                    && currentWindowIndex == eventTime.currentWindowIndex
                    && currentPositionMs == eventTime.currentPositionMs
                    && totalBufferedDurationMs == eventTime.totalBufferedDurationMs
                    && ObjectUtils.equal(timeline, eventTime.timeline)
                    && ObjectUtils.equal(mediaPeriodId, eventTime.mediaPeriodId)
                    && ObjectUtils.equal(currentTimeline, eventTime.currentTimeline)
                    && ObjectUtils.equal(currentMediaPeriodId, eventTime.currentMediaPeriodId);
        }

        @Override
        public final int hashCode() {
            // Every field is boxed into an array. Arrays.hashCode combines them in order and
            // counts a null element as 0.
            return Arrays.hashCode(new Object[]{
                    eventTimeMs, timeline, Integer.valueOf(windowIndex), mediaPeriodId,
                    eventPositionMs, currentTimeline, Integer.valueOf(currentWindowIndex),
                    currentMediaPeriodId, currentPositionMs, totalBufferedDurationMs});
        }
    }

    default void onWindowPosition(WindowEventTime eventTime, int windowIndex, long positionMs) {
    }

    default void onEventLoadData(WindowEventTime windowEventTime, MediaLoadData mediaLoadData) {
    }

    default void onDecoderStats(DecoderStats stats) {
    }

    default void onLoadData(MediaLoadData mediaLoadData) {
    }

    default void onFormatInfo(WindowEventTime eventTime, l6.FormatInfo formatInfo) {
    }

    /**
     * Receives the Events bundle so one callback can react to several events that were flagged
     * together.
     */
    default void onPlayerEvents(Player player, Events events) {
    }

    default void onPlayerError(PlaybackError error) {
    }

    default void onVideoSizeChanged(VideoSize videoSize) {
    }

    default void onPositionDiscontinuity(int reason) {
    }
}
