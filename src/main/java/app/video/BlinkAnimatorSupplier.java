package app.video;

import android.animation.ObjectAnimator;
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
        kotlin.reflect.KProperty<Object>[] delegatedProperties = VideoFragment.delegatedProperties;
        VideoFragment fragment = this.fragment;
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                fragment.getBinding().btnRecordVideo, View.ALPHA, new float[]{ 1.0f, 0.5f });
        int i = 2;
        // 2 is ValueAnimator.REVERSE and -1 is INFINITE, so the record button fades between full
        // and half opacity until cancelled. It is returned unstarted.
        animator.setRepeatMode(i);
        animator.setRepeatCount(-1);
        animator.addListener(new RecordButtonBlinkListener(fragment));
        return animator;
    }
}
