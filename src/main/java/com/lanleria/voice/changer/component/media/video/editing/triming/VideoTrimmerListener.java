/*
 * Ties a RangeSeekListener to the VideoTrimmerActivity passed in, which it keeps in a public final
 * field.
 */
package com.lanleria.voice.changer.component.media.video.editing.triming;

import callbacks.RangeSeekListener;

public final class VideoTrimmerListener implements RangeSeekListener {

    public final VideoTrimmerActivity activity;

    public VideoTrimmerListener(VideoTrimmerActivity activity) {
        this.activity = activity;
    }

}
