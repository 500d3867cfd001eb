/*
 * Limits a LinearLayout's height to maxHeight pixels by rewriting the height measure spec in
 * onMeasure before the normal measurement runs.
 */
package com.lanleria.voice.changer.component.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanleria.voice.changer.R;

public class MaxHeightLinearLayout extends LinearLayout {
    /**
     * Zero or below means no cap. Only the two-argument constructor reads this from XML, so views
     * built with the other constructors stay uncapped until setMaxHeight is called.
     */
    private int maxHeight;

    public MaxHeightLinearLayout(Context context) {
        super(context);
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.MaxHeightLinearLayout,
                0, 0
        );

        try {
            // A missing attribute gives -1, which leaves the layout uncapped.
            maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightLinearLayout_maxHeight, -1);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the dimension
            // throws.
            a.recycle();
        }
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // Check if there is a height constraint imposed from parent and handle the modes accordingly.
            int hSize = MeasureSpec.getSize(heightMeasureSpec);
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            // With maxHeight 300, UNSPECIFIED becomes AT_MOST 300 and AT_MOST 500 becomes AT_MOST
            // 300. EXACTLY 200 stays EXACTLY 200, while EXACTLY 500 becomes EXACTLY 300.
            switch (hMode) {
                case MeasureSpec.UNSPECIFIED:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                    break;

                case MeasureSpec.AT_MOST:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, maxHeight), MeasureSpec.AT_MOST);
                    break;

                case MeasureSpec.EXACTLY:
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(hSize, maxHeight), MeasureSpec.EXACTLY);
                    break;
            }
        }
        // Finally call the default implementation.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set the maximum height.
     *
     * @param maxHeight The maximum height in pixels.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Forces a new measure pass so that the new cap takes effect.
        this.requestLayout();
    }
}
