/*
 * Creates a new blinking animator for the VideoFragment's record button on each invoke. It
 * attaches a RecordButtonBlinkListener bound to the same fragment.
 */
package app.video;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.robertlevonyan.demo.camerax.fragments.VideoFragment;
import com.robertlevonyan.demo.camerax.fragments.RecordButtonBlinkListener;

public final class BlinkAnimatorSupplier implements kotlin.jvm.functions.Function0 {
    public final VideoFragment fragment;

    public BlinkAnimatorSupplier(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The binding is read when invoke runs, not when the supplier is built. Duration is left
        // at ObjectAnimator's default.
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                fragment.getBinding().btnRecordVideo, View.ALPHA, new float[]{ 1.0f, 0.5f });
        // The record button fades between full and half opacity until cancelled. It is returned
        // unstarted.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // REVERSE combined with INFINITE makes the runs alternate: 1.0 to 0.5, then 0.5 back to
        // 1.0, and so on.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new RecordButtonBlinkListener(fragment));
        return animator;
    }
}
