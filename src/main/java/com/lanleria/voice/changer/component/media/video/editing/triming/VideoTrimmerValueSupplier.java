/*
 * Produces one of three values on invoke, chosen by kind and read from or built with the stored
 * target.
 */
package com.lanleria.voice.changer.component.media.video.editing.triming;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.functions.Function0;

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
            // Every call builds a separate ExoPlayer from the Context target.
            case 0 -> new ExoPlayer.Builder((Context) target).build();
            case 1 -> {
                State state = (MutableState) target;
                // A null state gives null instead of throwing; otherwise the state's value is cast
                // to List.
                yield state != null ? (List) state.getValue() : null;
            }
            // Any kind other than 0 and 1 reads the items field of a TrimmerHolder target.
            default -> ((TrimmerHolder) target).items;
        };
    }

}
