/*
 * Routes four kinds of completion into the target supplied at construction: an FFmpeg session
 * result, a player error event, an activity result and a task success. Each method casts target to
 * the type its own path needs. A handler must therefore be built with a target matching the
 * callback it is registered for; a mismatched target throws ClassCastException on first use.
 */
package app.core

import android.app.Activity
import androidx.activity.result.ActivityResult
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback
import com.arthenica.ffmpegkit.ReturnCode
import com.google.android.gms.tasks.OnSuccessListener
import com.lanleria.voice.changer.component.media.audio.detail.AudioDetailActivity
import com.lanleria.voice.changer.component.media.audio.editing.EditingInfo
import util.ListenerRegistry
import player.PlaybackError
import progress.ProgressListener
import results.ResultCallback
import tasks.ResultHandler

class SessionCompletionHandler(val target: Any?) : ListenerRegistry.Event<PlayerListener>,
    ResultCallback<ActivityResult>, OnSuccessListener<Any?>,
    FFmpegSessionCompleteCallback {

    /**
     * The playback error becomes the target, which invoke later hands to the listener.
     */
    constructor(eventTime: PlayerListener.WindowEventTime, error: PlaybackError) : this(error)

    override fun apply(session: FFmpegSession) {
        // For session completion, target must be a ProgressListener; exactly one of its two
        // callbacks runs per session.
        val callback = target as ProgressListener
        if (ReturnCode.isSuccess(session.returnCode)) {
            callback.onSuccess()
        } else {
            // Any non-success return code, cancellation included, reports failure.
            callback.onFailure(Exception("ffmpeg failed, return code ${session.returnCode}"))
        }
    }

    override fun invoke(listener: PlayerListener) {
        listener.onPlayerError(target as PlaybackError)
    }

    override fun onActivityResult(result: ActivityResult) {
        // AudioDetailActivity's convertingLauncher: an OK result's file is added to the records.
        if (result.resultCode == Activity.RESULT_OK) (target as AudioDetailActivity).handleAfterConvert(EditingInfo.fromIntent(result.data))
    }

    /**
     * Passes the task result, null included, unchanged to target as a ResultHandler.
     */
    override fun onSuccess(result: Any?) {
        (target as ResultHandler).invoke(result)
    }
}
