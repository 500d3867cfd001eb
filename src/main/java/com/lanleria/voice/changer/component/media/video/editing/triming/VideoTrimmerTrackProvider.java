/*
 * Builds, for one renderer, an immutable list with one j_2.b_2 entry per track group index, each
 * given the stored j_2.d_2 target and that index's format support value.
 */
package com.lanleria.voice.changer.component.media.video.editing.triming;

import callbacks.TrackSelectionProvider;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.collect.ImmutableList;

import o6.j_2;

public final class VideoTrimmerTrackProvider implements TrackSelectionProvider, j_2.h_2.a_2 {

    public final Object target;

    public VideoTrimmerTrackProvider(Object target) {
        this.target = target;
    }

    @Override
    public ImmutableList a(int rendererIndex, TrackGroup groups, int[] formatSupports) {
        j_2.d_2 definition = (j_2.d_2) target;
        ImmutableList.Builder builder = new ImmutableList.Builder<>();
        int i = 0;
        // Walks i from 0 to groups.length - 1, so length 3 gives entries for 0, 1 and 2, and
        // length 0 gives an empty list; formatSupports needs at least groups.length entries or
        // indexing throws.
        while (true) {
            if (i >= groups.length) {
                return builder.build();
            } else {
                builder.add(new j_2.b_2(rendererIndex, groups, i, definition, formatSupports[i]));
                i++;
            }
        }
    }

}
