package com.lanleria.voice.changer.component.media.video.editing.triming;

import functions.a_2;

public final class VideoTrimmerStateSupplier implements a_2 {

    @Override
    public final Object invoke() {
        return VideoTrimmerActivity.createSeekHandler();
    }

}
