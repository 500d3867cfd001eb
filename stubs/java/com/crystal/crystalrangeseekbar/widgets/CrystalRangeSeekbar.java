/*
 * Stand-in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, not served): a bar from 0 to the
 * max value with two thumbs, dragged by touch; only the members the app calls.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CrystalRangeSeekbar extends View {
    public interface OnRangeSeekbarChangeListener {
        void valueChanged(Number minValue, Number maxValue);
    }

    public interface OnRangeSeekbarFinalValueListener {
        void finalValue(Number minValue, Number maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxValue = 100, maxStartValue = 100, gap, fixGap = -1, min, max = 100;
    private boolean minThumb;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    /**
     * The attributes only reach View, so the library's own XML attributes, such as colors and min,
     * max and gap values, are not read here, unlike CrystalRangeSeekbar, which takes them from the
     * layout.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStartValue = value;
        return this;
    }

    /** Keeps the thumbs this far apart; dragging moves both. */
    public CrystalRangeSeekbar setFixGap(float value) {
        fixGap = value;
        return this;
    }

    /** The least distance between the thumbs. */
    public CrystalRangeSeekbar setGap(float value) {
        gap = value;
        return this;
    }

    /** Puts the thumbs at their start values and reports them. */
    public void apply() {
        min = 0;
        max = Math.min(fixGap >= 0 ? fixGap : maxStartValue, maxValue);
        changed();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = Math.max(0, Math.min(maxValue, event.getX() / getWidth() * maxValue));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            minThumb = Math.abs(value - min) <= Math.abs(value - max);
        }
        if (fixGap >= 0) {
            float distance = Math.min(fixGap, maxValue);
            min = Math.min(value, maxValue - distance);
            max = min + distance;
        } else if (minThumb) {
            min = Math.max(0, Math.min(value, max - gap));
        } else {
            max = Math.min(maxValue, Math.max(value, min + gap));
        }
        changed();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && finalValueListener != null) {
            finalValueListener.finalValue(min, max);
        }
        return true;
    }

    private void changed() {
        invalidate();
        if (changeListener != null) changeListener.valueChanged(min, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar and thumbs are plain shapes in fixed colors, where the library draws its
        // configured bar colors and thumb drawables.
        float y = getHeight() / 2f, scale = maxValue > 0 ? getWidth() / maxValue : 0;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, y - 3, getWidth(), y + 3, paint);
        paint.setColor(Color.rgb(33, 150, 243));
        canvas.drawRect(min * scale, y - 3, max * scale, y + 3, paint);
        canvas.drawCircle(min * scale, y, y / 2, paint);
        canvas.drawCircle(max * scale, y, y / 2, paint);
    }
}
