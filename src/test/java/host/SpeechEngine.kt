package host

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech
import java.io.File
import kotlin.concurrent.thread

/**
 * The host's text-to-speech engine (a device's TTS service), which Robolectric lacks; robolectric.properties
 * registers it for the tests and the start. The engine is ready just after it is made; synthesizeToFile
 * writes a WAV of the text with espeak-ng and then tells the progress listener, from another thread.
 */
@Implements(TextToSpeech::class)
class SpeechEngine : ShadowTextToSpeech() {
    @Implementation
    override fun __constructor__(context: Context, listener: TextToSpeech.OnInitListener?, engine: String?, packageName: String?, useFallback: Boolean) {
        super.__constructor__(context, listener, engine, packageName, useFallback)
        Handler(Looper.getMainLooper()).post { listener?.onInit(TextToSpeech.SUCCESS) }
    }

    @Implementation
    override fun synthesizeToFile(text: CharSequence, params: Bundle?, file: File, utteranceId: String?): Int {
        val listener = utteranceProgressListener
        thread {
            listener?.onStart(utteranceId)
            val espeak = ProcessBuilder("espeak-ng", "--stdin", "-w", file.path).redirectErrorStream(true).start()
            espeak.outputStream.use { it.write(text.toString().toByteArray()) }
            espeak.inputStream.readBytes()
            if (espeak.waitFor() == 0) listener?.onDone(utteranceId) else listener?.onError(utteranceId, TextToSpeech.ERROR_SYNTHESIS)
        }
        return TextToSpeech.SUCCESS
    }
}
