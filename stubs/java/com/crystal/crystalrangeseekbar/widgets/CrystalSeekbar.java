/*
 * Stand-in for CrystalSeekbar (com.crystal:crystalrangeseekbar, not served): a bar from 0 to the max
 * value with one thumb, dragged by touch; only the members the app calls.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CrystalSeekbar extends View {
    public interface OnSeekbarFinalValueListener {
        void finalValue(Number value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxValue = 100, minStartValue, value;
    private OnSeekbarFinalValueListener finalValueListener;

    /**
     * The attributes only reach View, so the library's own XML attributes, such as colors and max
     * value, are not read here, unlike CrystalSeekbar, which takes them from the layout.
     */
    public CrystalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    public CrystalSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    /** Puts the thumb at its start value. */
    public void apply() {
        value = Math.max(0, Math.min(minStartValue, maxValue));
        invalidate();
    }

    public void setOnSeekbarFinalValueListener(OnSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        value = Math.max(0, Math.min(maxValue, event.getX() / getWidth() * maxValue));
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && finalValueListener != null) {
            finalValueListener.finalValue(value);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb is a plain circle in a fixed color, where the library draws its configured
        // thumb drawable.
        float y = getHeight() / 2f, x = maxValue > 0 ? value * getWidth() / maxValue : 0;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, y - 2, getWidth(), y + 2, paint);
        paint.setColor(Color.rgb(255, 152, 0));
        canvas.drawCircle(x, y, y / 2, paint);
    }
}
