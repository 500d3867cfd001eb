package com.lanleria.voice.changer.component.media.video.editing.triming;

import callbacks.TrackSelectionProvider;

import o6.j_2;

import s5.v_2;

import yc.n0_2;
import yc.w_2;

public final class VideoTrimmerTrackProvider implements TrackSelectionProvider, j_2.h_2.a_2 {

    public final Object target;

    public VideoTrimmerTrackProvider(Object target) {
        this.target = target;
    }

    @Override
    public n0_2 a(int rendererIndex, v_2 groups, int[] formatSupports) {
        j_2.d_2 definition = (j_2.d_2) target;
        w_2.b_2 defaultType = w_2.c;
        w_2.a_2 builder = new w_2.a_2<>();
        int i = 0;
        while (true) {
            int length = groups.a;
            if (i >= length) {
                n0_2 build = builder.g();
                return build;
            } else {
                builder.c(new j_2.b_2(rendererIndex, groups, i, definition, formatSupports[i]));
                i++;
            }
        }
    }

}
