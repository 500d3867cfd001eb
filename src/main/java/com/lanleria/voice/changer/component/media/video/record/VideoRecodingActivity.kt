/*
 * Hosts a CameraX video fragment and, acting as the saved-video callback, finishes with the saved
 * file's URI under RESULT_OK, or with RESULT_CANCELED on any capture error.
 */
package com.lanleria.voice.changer.component.media.video.record

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.camera.core.VideoCapture
import androidx.fragment.app.commit
import com.robertlevonyan.demo.camerax.fragments.VideoFragment
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.base.BaseActivity

class VideoRecodingActivity : BaseActivity(), VideoCapture.OnVideoSavedCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_recording)
        supportFragmentManager.commit {
            add(R.id.video_fragment_container, VideoFragment())
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onError(videoCaptureError: Int, message: String, cause: Throwable?) {
        // No intent is set, so the error code and message do not reach the caller.
        setResult(RESULT_CANCELED)
        finish()
    }

    @SuppressLint("RestrictedApi")
    override fun onVideoSaved(outputFileResults: VideoCapture.OutputFileResults) {
        val result = Intent()
        // Callers read the recording's location from the result intent's data.
        result.data = outputFileResults.savedUri
        setResult(RESULT_OK, result)
        finish()
    }
}
