/*
 * Adapts one stored target object to many unrelated callback interfaces. Each method casts target
 * to the type its own interface needs and forwards the call. An instance therefore works only
 * through the interface that matches the object it was built with. The ffmpeg log path is the only
 * one with logic: it turns log lines into progress updates.
 */
package app.core;

import androidx.activity.result.ActivityResult;

import com.applovin.impl.c6_2;
import com.applovin.impl.s4;
import com.applovin.mediation.adapter.MaxAdapter;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.lanleria.voice.changer.component.main.MainPagerActivity;

import java.util.List;

import converter.AudioConverter;
import lambdas.MapFunction;
import progress.ProgressParser;
import results.ResultCallback;
import util.ListenerRegistry;
import yads.bw0;
import yads.qp_2;

public final class CompletionCallback implements ListenerRegistry.Event, s4.b_2, MaxAdapter.OnCompletionListener,
        com.applovin.impl.u0_2.c_2, MapFunction, ResultCallback, LogCallback, qp_2 {
    /**
     * Typed Object so one class can serve every interface. Calling a method whose cast does not
     * match the real type throws ClassCastException.
     */
    public final Object target;

    /**
     * The event time is not stored. Only the list becomes target.
     */
    public CompletionCallback(PlayerListener.WindowEventTime eventTime, List target) {
        this.target = target;
    }

    public CompletionCallback(Object target) {
        this.target = target;
    }

    @Override
    public final long a(long value) {
        return ((bw0) this.target).a(value);
    }

    @Override
    public final void a(com.applovin.impl.u0_2.b_2 obj) {
        com.applovin.impl.u0_2.f((com.applovin.impl.u0_2) this.target, obj);
    }

    @Override
    public final void a(boolean z, Object first, Object second) {
        c6_2.f((c6_2) this.target, z, (com.applovin.impl.p2_2) first, (Exception) second);
    }

    @Override
    public final Object apply(Object obj) {
        // The body of ExoPlayer.Builder.setAnalyticsCollector's lambda: the clock is not used.
        return (AnalyticsCollector) this.target;
    }

    @Override
    public final void apply(Log log) {
        AudioConverter job = (AudioConverter) this.target;
        // If target is null, the cast succeeds but this throws NullPointerException before any
        // parsing.
        job.getClass();
        // Every ffmpeg log line is parsed. Lines for which the parser yields null are dropped, so
        // only lines that carry progress reach the listener.
        Long progress = ProgressParser.parse(log.getMessage());
        if (progress != null) {
            job.listener.onProgress(progress);
        }
    }

    @Override
    public final void invoke(Object value) {
        ((PlayerListener) value).getClass();
    }

    /**
     * The ActivityResult is handed to the activity that owns the launcher. The activity is the
     * stored target.
     */
    @Override
    public final void onActivityResult(Object obj) {
        ((MainPagerActivity) this.target).onAudioSelectionResult((ActivityResult) obj);
    }

    @Override
    public final void onCompletion(MaxAdapter.InitializationStatus initializationStatus, String str) {
        com.applovin.impl.mediation.f_2.b((s4) this.target, initializationStatus, str);
    }
}
