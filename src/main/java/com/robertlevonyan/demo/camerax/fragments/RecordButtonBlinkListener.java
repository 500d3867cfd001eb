package com.robertlevonyan.demo.camerax.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The record button's blink listener: when the blinking is cancelled the button is fully opaque again.
 */
public final class RecordButtonBlinkListener extends AnimatorListenerAdapter {
    private final VideoFragment fragment;

    public RecordButtonBlinkListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        fragment.getBinding().btnRecordVideo.setAlpha(1f);
    }
}
