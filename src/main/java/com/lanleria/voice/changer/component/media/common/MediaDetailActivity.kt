/*
 * Base activity for screens that show one media item, offering delete, open-with-another-app and
 * share actions. Deletion asks for confirmation in a dialog, then hands the URI to MediaDeleter
 * along with a launcher registered when the activity is built. The screen closes right away when
 * that call returns true, or later when the intent sender started through the launcher reports
 * RESULT_OK.
 */
package com.lanleria.voice.changer.component.media.common

import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.base.BaseActivity
import com.lanleria.voice.changer.component.base.showError
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.exception.ErrorParser
import com.lanleria.voice.changer.utils.AndroidUtils
import mediastore.MediaDeleter

open class MediaDetailActivity : BaseActivity() {
    /**
     * Registered in a property initializer so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private val deleteMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (!isFinishing) {
                result?.let { r ->
                    if (r.resultCode == Activity.RESULT_OK) {
                        finish()
                    }
                }
            }
        }

    fun deleteLocalMediaItem(record: MediaItem) {
        val fileUri = record.uri
        AndroidUtils.showDialogYesNo(
            this,
            R.drawable.ic_round_delete_forever_24,
            getString(R.string.delete),
            record.name,
        ) { _ ->
            try {
                // When this returns false, closing the screen is left to deleteMediaLauncher's
                // result handler.
                if (MediaDeleter.delete(this, deleteMediaLauncher, fileUri)) {
                    finish()
                }
            } catch (e: Exception) {
                // A failed delete keeps the screen open and reports the error.
                showError(e)
            }
        }
    }

    fun openMediaFileWithOtherApp(mediaItem: MediaItem) {
        try {
            val uri = mediaItem.uri
            // A null MIME type counts as empty and goes to the audio branch; "video/mp4" opens as
            // video, while "audio/mpeg" or null opens as audio.
            val mimeType = mediaItem.mimeType ?: ""
            if (mimeType.startsWith("video")) {
                AndroidUtils.openVideoFile(this, uri, mediaItem.name)
            } else {
                AndroidUtils.openAudio(this, uri, mediaItem.name)
            }
        } catch (exc: Exception) {
            showError(ErrorParser.parseException(exc, this))
        }
    }

    fun shareMedia(it: MediaItem) {
        AndroidUtils.shareAudio(this, it.uri, it.name)
    }

    companion object {
        private const val TAG = "MediaDetailActivity"
    }
}
