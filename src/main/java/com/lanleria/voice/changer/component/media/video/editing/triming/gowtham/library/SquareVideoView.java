/*
 * A VideoView that makes its height equal to its width, so it always lays out as a square.
 */
package com.lanleria.voice.changer.component.media.video.editing.triming.gowtham.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SquareVideoView extends VideoView {

    public SquareVideoView(Context context) {
        super(context);
    }

    public SquareVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call runs first so the width is measured; setMeasuredDimension then replaces
        // the height, ignoring heightMeasureSpec, so a measured width of 720 gives a 720 by 720
        // view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }

}
