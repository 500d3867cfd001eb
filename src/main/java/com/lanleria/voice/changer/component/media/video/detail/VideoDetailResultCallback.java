/*
 * Serves both as an activity result callback and as a kz, forwarding each to the one stored
 * target.
 */
package com.lanleria.voice.changer.component.media.video.detail;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import yads.km_2;
import yads.kz;
import yads.qv2;

public final class VideoDetailResultCallback implements ActivityResultCallback, kz {

    public final Object target;

    public VideoDetailResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object activityResult) {
        ((VideoDetailActivity) target).onCuttingResult((ActivityResult) activityResult);
    }

    @Override
    public void e() {
        qv2.a((km_2) target);
    }

}
