/*
 * Keeps its own copy of the amplitudes: addRecordAmp appends one value along with the total time
 * so far, setRecordingData replaces them all, and reset empties them, and each call redraws.
 * onDraw shows only the newest bars that fit the width, and spreads the total time evenly over the
 * bars to place the second ticks.
 */
package com.lanleria.voice.changer.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanleria.voice.changer.utils.IntArrayList;

import format.DurationFormatter;

/**
 * The amplitudes of the recording as bars, one per progress report, the newest at the right end;
 * older ones scroll off to the left. The timeline marks each second under the bars.
 */
public class RecordingWaveformView extends View {
    private static final float BAR_STEP_DP = 3;
    /**
     * This is the largest 16-bit sample; a value of 16383 reaches about half of the half-height,
     * and larger values are capped at the full half-height.
     */
    private static final float MAX_AMPLITUDE = 32767;

    private final IntArrayList amplitudes = new IntArrayList();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint timelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private long durationMills = 0;
    private boolean showTimeline = false;

    public RecordingWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.rgb(0xE5, 0x39, 0x35));
        barPaint.setStrokeWidth(2 * density);
        timelinePaint.setColor(Color.GRAY);
        timelinePaint.setStrokeWidth(density);
        timelinePaint.setTextSize(10 * density);
        timelinePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowTimeline(boolean showTimeline) {
        this.showTimeline = showTimeline;
        invalidate();
    }

    public void reset() {
        amplitudes.clear();
        durationMills = 0;
        invalidate();
    }

    /** Shows a recording's amplitudes so far (a copy is kept). */
    public void setRecordingData(IntArrayList data, long durationMills) {
        amplitudes.clear();
        for (int i = 0; i < data.size(); i++) {
            amplitudes.add(data.get(i));
        }
        this.durationMills = durationMills;
        invalidate();
    }

    public void addRecordAmp(int amp, long mills) {
        amplitudes.add(amp);
        durationMills = mills;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = amplitudes.size();
        if (count == 0) return;
        float step = BAR_STEP_DP * density;
        // With the timeline shown, twice the label size is kept free at the bottom, and the bars
        // are centred in the space above it.
        float textHeight = showTimeline ? timelinePaint.getTextSize() * 2 : 0;
        float mid = (getHeight() - textHeight) / 2f;
        // For example, a width of 300 px at density 2 gives a 6 px step, so 50 bars fit; with 80
        // amplitudes, drawing starts at index 30.
        int first = Math.max(0, count - (int) (getWidth() / step));
        for (int i = first; i < count; i++) {
            float x = (i - first) * step;
            float h = Math.min(1f, amplitudes.get(i) / MAX_AMPLITUDE) * mid;
            // The extra pixel keeps a zero amplitude visible as a dot.
            canvas.drawLine(x, mid - h, x, mid + h + 1, barPaint);
        }
        if (!showTimeline) return;
        float base = getHeight() - textHeight;
        canvas.drawLine(0, base, getWidth(), base, timelinePaint);
        // For example, 8000 ms over 80 bars gives 100 ms per bar; while the time is still 0, no
        // ticks are drawn.
        float msPerBar = (float) durationMills / count;
        if (msPerBar <= 0) return;
        long startMs = (long) (first * msPerBar);
        // This rounds up to the first whole second at or after the leftmost bar: with first at 30,
        // that is 3000 ms at x 0, and 4000 ms falls 60 px further right.
        for (long s = (startMs + 999) / 1000 * 1000; s <= durationMills; s += 1000) {
            float x = (s - startMs) / msPerBar * step;
            canvas.drawLine(x, base, x, base + textHeight / 4, timelinePaint);
            canvas.drawText(DurationFormatter.formatDuration(s), x, getHeight() - textHeight / 8, timelinePaint);
        }
    }
}
