/*
 * Wraps a native audio engine, loaded through JNI, that plays, pauses, seeks, applies effects to,
 * mixes background tracks with, live-plays and saves sounds. Each instance takes a process-wide
 * numeric id from the companion's counter, and every per-instance native call sends that id so the
 * native side can pick the matching manager. Native code calls back into the @Keep methods, and
 * most of them post to the given Handler, which then calls fmodCallback. Constructing an instance
 * first loads the native libraries. It then destroys older managers in blocks of fifteen ids once
 * enough newer ids have been handed out.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.os.Handler

import androidx.annotation.Keep

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanleria.voice.changer.utils.FirebaseUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * handler is the thread that every posted callback runs on, and nativeLibsDir is only used by
 * staticInit to locate the libraries.
 */
class FmodPlayer(
    val handler: Handler,
    private val nativeLibsDir: String
) {

    /**
     * Set once in init from instanceIdGenerator, so no two instances in the process get the same
     * value.
     */
    private val fmodManagerId: Int

    /**
     * Read when each posted runnable runs, not when it is posted, so a callback cleared in between
     * receives nothing.
     */
    var fmodCallback: FmodCallback? = null
    /**
     * Stays -1 until fmodPlaySoundStarted writes it from the native calling thread; destroy reads
     * it and forwards it.
     */
    @Volatile
    private var playbackId = -1
    /**
     * thresholdCount is how many ids are trimmed at once; reserveCount is how many ids past the
     * next block boundary must exist before a trim starts.
     */
    private var thresholdCount = 15
    private var reserveCount = 5

    init {
        // Runs on every construction; a repeated System.loadLibrary of an already loaded library
        // does nothing.
        Companion.staticInit(nativeLibsDir)
        fmodManagerId = instanceIdGenerator.getAndIncrement()

        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            "FmodPlayer init new id=$fmodManagerId"
        )

        // Once the ids run past the current step, destroy the managers of that step
        val steps = stepsCount.get()
        // With 15 and 5, step 0 trims when an id above 20 appears, so id 21 destroys 0..14 and
        // moves to step 1; the next trim waits for an id above 35, which destroys 15..29.
        if (fmodManagerId > thresholdCount * (steps + 1) + reserveCount) {
            val trimId = steps * thresholdCount
            val trimEndId = trimId+thresholdCount
            FirebaseUtils.logMethodCallToCrashlytics(
                this.javaClass.enclosingMethod?.name,
                "FmodPlayer init destroy from=$trimId to=$trimEndId"
            )
            // The range excludes its end, so step 0 destroys ids 0..14 and step 1 starts at 15.
            for (managerId in trimId until trimEndId) {
                // Goes through this instance only to reach the native side; the ids belong to
                // earlier instances, and it passes no playback id.
                destroyById(
                    caller = "FmodPlayer init",
                    fmodManagerId = managerId,
                    withRemoveManager = true
                )
            }
            // Advanced only after the block is destroyed, so the next threshold is measured from
            // the following block.
            stepsCount.getAndIncrement()
        }
    }

    private external fun fmodCreate(fmodManagerId: Int)

    /**
     * Logs the caller to the crash log, then asks the native side to create the manager under this
     * instance's id.
     */
    fun create(caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodCreate(fmodManagerId)
    }

    private external fun fmodDestroy(fmodManagerId: Int, playbackId: Int, withRemoveManager: Boolean)

    /**
     * Sends the last playback id reported by fmodPlaySoundStarted, or -1 if none was reported; by
     * default the manager itself is not removed.
     */
    fun destroy(caller: String, withRemoveManager: Boolean = false) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            "$caller fmodManagerId==$fmodManagerId withRemoveManager$withRemoveManager"
        )
        fmodDestroy(fmodManagerId, playbackId, withRemoveManager)
    }

    /**
     * Unlike destroy, targets any given id and always sends -1 as the playback id.
     */
    fun destroyById(caller: String, fmodManagerId: Int, withRemoveManager: Boolean = false) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            "$caller fmodManagerId==$fmodManagerId withRemoveManager$withRemoveManager"
        )
        fmodDestroy(fmodManagerId, -1, withRemoveManager)
    }

    /**
     * Called from native code; the error is logged at once on the calling thread, while the
     * callback is delivered later on the handler thread.
     */
    @Keep
    fun fmodErrorRecord(errorCode: Int) {
        FirebaseUtils.logErrorCallbacks("fmodErrorRecord: error code $errorCode")
        handler.post {
            fmodCallback?.onFmodLivePlaybackError(errorCode)
        }
    }

    @Keep
    fun fmodLivePlaybackStarted(uid: Int) {
        handler.post {
            fmodCallback?.onFmodLivePlaybackStarted(uid)
        }
    }

    private external fun fmodIsRecoding(fmodManagerId: Int): Boolean

    fun getRecording(caller: String): Boolean {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        return fmodIsRecoding(fmodManagerId)
    }

    private external fun fmodIsChannelPlaying(fmodManagerId: Int): Boolean

    fun isChannelPlaying(caller: String): Boolean {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        return fmodIsChannelPlaying(fmodManagerId)
    }

    private external fun fmodIsSoundPaused(fmodManagerId: Int): Boolean

    fun isSoundPaused(caller: String): Boolean {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        // Only Exception subclasses turn into false here; an Error such as UnsatisfiedLinkError
        // still propagates to the caller.
        return try {
            fmodIsSoundPaused(fmodManagerId)
        } catch (e: Exception) {
            false
        }
    }

    private external fun fmodLoadSound(fmodManagerId: Int, soundPath: String)

    fun loadSound(path: String, caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodLoadSound(fmodManagerId, path)
    }

    @Keep
    fun onFmodError(errorCode: Int) {
        FirebaseUtils.logErrorCallbacks("onFmodError: error code $errorCode")
        handler.post {
            fmodCallback?.onFmodError(errorCode)
        }
    }

    private external fun fmodPauseBackgroundSound(fmodManagerId: Int)

    fun pauseBackgroundSound(caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodPauseBackgroundSound(fmodManagerId)
    }

    private external fun fmodPauseSound(fmodManagerId: Int)

    fun pauseSound(caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodPauseSound(fmodManagerId)
    }

    private external fun fmodPlayBackgroundSound(fmodManagerId: Int, backgroundSoundPaths: String)

    fun playBackgroundSound(paths: Array<String>, caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        // The paths travel as one string joined with the default ", " separator, so ["a","b"]
        // becomes "a, b".
        fmodPlayBackgroundSound(fmodManagerId, paths.joinToString())
    }

    private external fun fmodPlaySound(
        fmodManagerId: Int,
        soundPath: String,
        effectIds: IntArray?,
        effectFloatParamValues: FloatArray?,
    )

    fun playSound(
        path: String,
        effectIds: IntArray?,
        effectFloatParamValues: FloatArray?,
        caller: String
    ) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodPlaySound(fmodManagerId, path, effectIds, effectFloatParamValues)
    }

    /**
     * Unlike the other callbacks, this one is not posted; fmodCallback runs directly on whatever
     * thread the native code calls from.
     */
    @Keep
    fun fmodPlaySoundStarted(playId: Int, durationMillis: Int) {
        playbackId = playId
        fmodCallback?.fmodPlaySoundStarted(playbackId, durationMillis)
    }

    @Keep
    fun fmodPlaySoundStopped(playbackId: Int) {
        // Forwards its parameter, which shadows the field, and does not update the stored
        // playbackId.
        handler.post {
            fmodCallback?.onFmodPlaySoundStopped(playbackId)
        }
    }

    @Keep
    fun fmodPlaySoundUpdated(playbackPositionMillis: Int) {
        handler.post {
            fmodCallback?.fmodPlaySoundUpdated(playbackPositionMillis)
        }
    }

    private external fun fmodResumeBackgroundSound(fmodManagerId: Int)

    fun resumeBackgroundSound(caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodResumeBackgroundSound(fmodManagerId)
    }

    private external fun fmodResumeSound(fmodManagerId: Int)

    fun resumeSound(caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodResumeSound(fmodManagerId)
    }

    @Keep
    fun fmodSaveSoundProgress(progress: Int, outputSoundDuration: Int) {
        // Both integers are converted to Float only for the callback's signature; their values are
        // unchanged.
        handler.post {
            fmodCallback?.onFmodSaveSoundProgress(progress.toFloat(), outputSoundDuration.toFloat())
        }
    }

    @Keep
    fun fmodOnSoundLoadError(errorCode: Int) {
        FirebaseUtils.logErrorCallbacks("fmodSoundLoadError: error code $errorCode")
        handler.post {
            fmodCallback?.fmodOnSoundLoadError(errorCode)
        }
    }

    @Keep
    fun fmodOnSoundLoaded(soundDuration: Int) {
        handler.post {
            fmodCallback?.fmodOnSoundLoaded(soundDuration)
        }
    }

    private external fun fmodSetBackgroundVolume(fmodManagerId: Int, backgroundVolume: Float)

    fun setBackgroundVolume(backgroundVolume: Float, caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodSetBackgroundVolume(fmodManagerId, backgroundVolume)
    }

    private external fun fmodSetMediaVolume(fmodManagerId: Int, mediaVolume: Float)

    fun setMediaVolume(mediaVolume: Float, caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodSetMediaVolume(fmodManagerId, mediaVolume)
    }

    @Keep
    fun fmodOnSoundPrepare(soundDuration: Int) {
        handler.post {
            fmodCallback?.fmodOnSoundPrepare(soundDuration)
        }
    }

    private external fun fmodSetSoundPosition(fmodManagerId: Int, positionMillis: Int)

    /**
     * The position is in milliseconds and goes straight to the native side without range checks.
     */
    fun setSoundPosition(positionMillis: Int, caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodSetSoundPosition(fmodManagerId, positionMillis)
    }

    private external fun fmodGetPlayingSoundPosition(fmodManagerId: Int): Long

    /**
     * Returns the native result as a Long, unlike the Int positions used by setSoundPosition and
     * fmodPlaySoundUpdated.
     */
    fun getPlayingSoundPosition(caller: String): Long {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        return fmodGetPlayingSoundPosition(fmodManagerId)
    }

    private external fun fmodSetSoundVolume(fmodManagerId: Int, soundVolume: Float)

    private external fun fmodSaveSound(
        inputSoundPath: String,
        effectIds: IntArray?,
        effectFloatParamValues: FloatArray?,
        outputSoundPath: String,
        mediaVolume: Float,
        backgroundSoundPaths: Array<String>?,
        backgroundVolume: Float
    )

    /**
     * Sends no manager id, so the save does not depend on this instance's loaded sound; background
     * paths go as an array rather than a joined string, and progress comes back through
     * fmodSaveSoundProgress.
     */
    fun saveSound(
        inputFile: String,
        outputFile: String,
        effectIds: IntArray?,
        effectFloatParamValues: FloatArray?,
        mediaVolume: Float,
        backgroundSoundPaths: Array<String>?,
        backgroundVolume: Float,
        caller: String
    ) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodSaveSound(
            inputFile,
            effectIds,
            effectFloatParamValues,
            outputFile,
            mediaVolume,
            backgroundSoundPaths,
            backgroundVolume
        )
    }

    private external fun fmodStartLivePlayback(fmodManagerId: Int)

    fun startLivePlayback(caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodStartLivePlayback(fmodManagerId)
    }

    private external fun fmodStopBackgroundSound(fmodManagerId: Int)

    fun stopBackgroundSound(caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodStopBackgroundSound(fmodManagerId)
    }

    private external fun fmodStopLivePlayback(fmodManagerId: Int)

    fun stopLivePlayback(caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodStopLivePlayback(fmodManagerId)
    }

    private external fun fmodStopSound(fmodManagerId: Int, unloadSound: Boolean)

    /**
     * unloadSound is forwarded unchanged to the native stop call.
     */
    fun stopSound(unloadSound: Boolean, caller: String) {
        FirebaseUtils.logMethodCallToCrashlytics(
            this.javaClass.enclosingMethod?.name,
            caller
        )
        fmodStopSound(fmodManagerId, unloadSound)
    }

    fun updateEffectProperties(
        effectIds: IntArray?,
        effectFloatParamValues: FloatArray?,
        caller: String
    ) {
        // Any Exception from logging or the native call is printed and swallowed, so callers get
        // no sign of failure.
        try {
            FirebaseUtils.logMethodCallToCrashlytics(
                this.javaClass.enclosingMethod?.name,
                caller
            )
            fmodUpdateEffectProperties(fmodManagerId, effectIds, effectFloatParamValues)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private external fun fmodUpdateEffectProperties(
        fmodManagerId: Int,
        effectIds: IntArray?,
        effectFloatParamValues: FloatArray?
    )

    /**
     * stepsCount and instanceIdGenerator are shared by all instances, so ids and trim steps keep
     * advancing across the whole process.
     */
    companion object {
        private const val TAG = "FmodPlayer"
        private val stepsCount = AtomicInteger(0)
        private val instanceIdGenerator = AtomicInteger(0)

        private const val LIBFMOD = "libfmod.so"
        private const val LIBEXAMPLE = "libexample.so"
        // Searches the parent of nativeLibsDir and its subdirectories, so for "a/lib/arm" it
        // searches "a/lib"; a path with no parent gives null.
        private fun findLibFile(nativeLibsDir: String, filename: String): String? {
            val root = File(nativeLibsDir).parentFile ?: return null
            return searchDir(root, filename)
        }

        // Depth-first, returning the first match in listFiles order; a directory whose listing
        // returns null counts as not found.
        private fun searchDir(dir: File, target: String): String? {
            val files = dir.listFiles() ?: return null
            for (file in files) {
                if (file.isDirectory) {
                    val found = searchDir(file, target)
                    if (found != null) return found
                } else if (file.name == target) {
                    return file.absolutePath
                }
            }
            return null
        }

        // Falls back to the given directory, then to searching under its parent
        fun staticInit(nativeLibsDir: String) {
            try {
                // The platform maps "fmod" to libfmod.so in the app's library path; if the first
                // load succeeds and the second fails, the fallback loads both again by path.
                System.loadLibrary("fmod")
                System.loadLibrary("example")
            } catch (e: UnsatisfiedLinkError) {
                try {
                    FirebaseUtils.recordException(e)
                    // Builds absolute file paths, which System.load needs, unlike loadLibrary's
                    // bare names.
                    val pathToLibfmod = nativeLibsDir + "/$LIBFMOD"
                    val pathToLibexample = nativeLibsDir + "/$LIBEXAMPLE"
                    System.load(pathToLibfmod)
                    System.load(pathToLibexample)
                } catch (e: UnsatisfiedLinkError) {
                    FirebaseUtils.recordException(e)
                    try {
                        // The search and load happen asynchronously, so staticInit returns before
                        // these libraries are loaded.
                        val coroutineScope = CoroutineScope(Dispatchers.IO)
                        coroutineScope.launch {
                            val pathToLibfmod =
                                findLibFile(nativeLibsDir, LIBFMOD) ?: return@launch
                            val pathToLibexample =
                                findLibFile(nativeLibsDir, LIBEXAMPLE) ?: return@launch
                            System.load(pathToLibfmod)
                            System.load(pathToLibexample)
                            // Cancels the scope only after both loads succeed.
                            coroutineScope.cancel()
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().log("StaticInt FAILED")
                        FirebaseUtils.recordException(e)
                    }
                }
            }
        }
    }


}
