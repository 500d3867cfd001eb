/*
 * Combines a Firebase Tasks continuation with a mode-switched number check, a Bundleable creator
 * and a listener event. The continuation logs whether a crash report was enqueued, deletes the
 * report file on success and yields a Boolean. The validator's behaviour depends on mode, which is
 * fixed by the constructor used.
 */
package app.core;

import android.os.Bundle;
import android.util.Log;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.yandex.div.internal.parser.ValueValidator;

import java.io.File;

import logging.Logger;
import reports.ReportResult;
import reports.ReportSender;
import util.ListenerRegistry;

public final class CrashReportContinuation implements ListenerRegistry.Event, ValueValidator, Bundleable.Creator, Continuation {

    /**
     * The value 1 selects the Double range check. Every other value, including the 0 and 5 set by
     * the other constructors, selects the non-negative Long check.
     */
    public final int mode;

    public CrashReportContinuation(int mode) {
        this.mode = mode;
    }

    /**
     * Always uses mode 0. The event time and flag are not stored.
     */
    public CrashReportContinuation(PlayerListener.WindowEventTime eventTime, boolean flag) {
        this.mode = 0;
    }

    /**
     * Always uses mode 5, so isValid takes the Long branch. The sender is not stored.
     */
    public CrashReportContinuation(ReportSender reportSender) {
        this.mode = 5;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Delegates to the track-selector parameters creator, so the result is a
        // DefaultTrackSelector.Parameters.
        return DefaultTrackSelector.Parameters.CREATOR.fromBundle(bundle);
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).getClass();
    }

    @Override
    public final boolean isValid(Object value) {
        // Example: mode 1 accepts 0.5 and rejects 1.5. Mode 5 accepts 0L and rejects -1L.
        switch (this.mode) {
            case 1: {
                double doubleValue = (Double) value;
                return doubleValue >= 0.0d && doubleValue <= 1.0d;
            }
            default: {
                // This branch accepts 0 and all positive longs. A Double passed here throws
                // ClassCastException.
                return (Long) value >= 0;
            }
        }
    }

    @Override
    public final Object then(Task task) {
        // The result is true unless the task failed. A failed file deletion is only logged and
        // still returns true.
        boolean enqueued = true;
        if (task.isSuccessful()) {
            ReportResult result = (ReportResult) task.getResult();
            Logger.DEFAULT.debug("Crashlytics report successfully enqueued to DataTransport: " + result.getReportId());
            File reportFile = result.getReportFile();
            // The delete result decides only between the debug and the warning log line.
            if (reportFile.delete()) {
                Logger.DEFAULT.debug("Deleted report file: " + reportFile.getPath());
            } else {
                Logger.DEFAULT.warn("Crashlytics could not delete report file: " + reportFile.getPath(), null);
            }
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            enqueued = false;
        }
        return Boolean.valueOf(enqueued);
    }
}
