/*
 * Stand-in for CameraX's legacy VideoCapture use case (camera-core up to 1.2, not served) and the camera
 * and microphone behind it. The recording is a test picture with a tone that the host's ffmpeg makes, as
 * long as the recording lasted (at least 1 s), saved where VideoCapture saves it (the file, or a new
 * media-store item), then reported to the callback.
 */
package androidx.camera.core

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import java.io.File
import java.util.concurrent.Executor
import kotlin.concurrent.thread

class VideoCapture private constructor() : UseCase() {
    private var started = 0L
    private lateinit var options: OutputFileOptions
    private lateinit var executor: Executor
    private lateinit var callback: OnVideoSavedCallback

    /**
     * Unlike CameraX, where recording starts at this call, this only keeps the options and the
     * start time; nothing is made before stopRecording.
     */
    fun startRecording(options: OutputFileOptions, executor: Executor, callback: OnVideoSavedCallback) {
        this.options = options
        this.executor = executor
        this.callback = callback
        started = SystemClock.elapsedRealtime()
    }

    fun stopRecording() {
        // CameraX records the real length; here it is the elapsed whole seconds rounded down, at
        // least 1: 2.7 s gives 2 s.
        val seconds = maxOf(1, (SystemClock.elapsedRealtime() - started) / 1000)
        thread {
            try {
                val video = File.createTempFile("capture", ".mp4")
                val code = ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25",
                    "-f", "lavfi", "-i", "sine", "-t", "$seconds", "-pix_fmt", "yuv420p", video.path).inheritIO().start().waitFor()
                check(code == 0) { "ffmpeg exited with $code" }
                val uri = options.file?.let { video.copyTo(it, true); Uri.fromFile(it) } ?: options.resolver!!.run {
                    val values = ContentValues(options.values).apply { put(MediaStore.MediaColumns.IS_PENDING, 1) }
                    insert(options.collection!!, values)!!.also { uri ->
                        openOutputStream(uri)!!.use { out -> video.inputStream().use { it.copyTo(out) } }
                        update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
                    }
                }
                video.delete()
                executor.execute { callback.onVideoSaved(OutputFileResults(uri)) }
            } catch (e: Exception) {
                executor.execute { callback.onError(ERROR_ENCODER, e.message.orEmpty(), e) }
            }
        }
    }

    class Builder { fun build() = VideoCapture() }

    class OutputFileOptions private constructor(
        val file: File?, val resolver: ContentResolver?, val collection: Uri?, val values: ContentValues?,
    ) {
        class Builder private constructor(private val options: OutputFileOptions) {
            constructor(file: File) : this(OutputFileOptions(file, null, null, null))
            constructor(resolver: ContentResolver, collection: Uri, values: ContentValues) :
                this(OutputFileOptions(null, resolver, collection, values))

            fun build() = options
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnVideoSavedCallback {
        fun onVideoSaved(outputFileResults: OutputFileResults)
        fun onError(videoCaptureError: Int, message: String, cause: Throwable?)
    }

    companion object {
        const val ERROR_ENCODER = 1
    }
}
