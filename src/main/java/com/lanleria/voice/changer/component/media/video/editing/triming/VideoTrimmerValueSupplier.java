package com.lanleria.voice.changer.component.media.video.editing.triming;

import androidx.compose.runtime.n4_2;
import androidx.compose.runtime.x1_2;

import functions.Function0;

import java.util.List;

import state.TrimmerHolder;

public final class VideoTrimmerValueSupplier implements Function0 {

    public final int kind;

    public final Object target;

    public VideoTrimmerValueSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> VideoTrimmerActivity.createVideoPlayer((VideoTrimmerActivity) target);
            case 1 -> {
                n4_2 state = (x1_2) target;
                yield state != null ? (List) state.getValue() : null;
            }
            default -> ((TrimmerHolder) target).items;
        };
    }

}
