package com.lanleria.voice.changer.component.tts

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ratedialog.RateSubmitClickListener
import app.ratedialog.Star5RatingClickListener
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEffectActivity
import java.io.File

/**
 * Text-to-speech screen: the system's speech engine turns the typed text into a WAV file in the app's
 * files, which then opens in the effect editor, as a recording does.
 */
class TextToSpeechFragment : Fragment(), TextToSpeech.OnInitListener {

    /** The engine calls back on its own threads; its results reach the views through this. */
    val handler by lazy { TtsSupplier(0).invoke() as Handler }

    private var tts: TextToSpeech? = null

    private lateinit var editText: EditText

    private lateinit var btnGenerate: View

    private lateinit var progressBar: ProgressBar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_text_to_speech, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        editText = view.findViewById(R.id.edit_text)
        progressBar = view.findViewById(R.id.progress)
        btnGenerate = view.findViewById(R.id.btn_generate)
        // Enabled once the engine is ready.
        btnGenerate.isEnabled = false
        btnGenerate.setOnClickListener(Star5RatingClickListener(this, 1))
        view.findViewById<View>(R.id.btn_clear).setOnClickListener(RateSubmitClickListener(this, 1))

        tts = TextToSpeech(requireContext(), this)
    }

    override fun onInit(status: Int) {
        val engine = tts ?: return
        if (status == TextToSpeech.SUCCESS) handler.post(TtsTaskRunnable(0, this, engine))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        tts?.shutdown()
        tts = null
    }

    private fun generateVoice() {
        val text = editText.text.toString().trim()
        // An empty text is not sent to the engine.
        if (text.isEmpty()) {
            Toast.makeText(context, R.string.tts_empty_text, Toast.LENGTH_SHORT).show()
            return
        }
        val engine = tts ?: return
        val file = File(File(requireContext().filesDir, "tts").apply { mkdirs() }, "tts_${System.currentTimeMillis()}.wav")

        btnGenerate.isEnabled = false
        progressBar.isVisible = true
        engine.setOnUtteranceProgressListener(GenerateVoiceProgressListener(this, file))
        engine.synthesizeToFile(text, null, file, file.name)
    }

    /** Opens the generated file in the editor; a null file (the engine failed) only says so. */
    fun openEditor(file: File?) {
        // The screen may be gone by the time the engine is done.
        view ?: return
        btnGenerate.isEnabled = true
        progressBar.isVisible = false
        if (file == null) {
            Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_LONG).show()
            return
        }

        val intent = Intent(requireContext(), SoundEffectActivity::class.java).apply {
            putExtra("inputFile", file.absolutePath)
        }

        startActivity(intent)
    }

    companion object {
        /** The engine is ready: a text can be generated. */
        @JvmStatic
        fun onEngineReady(fragment: TextToSpeechFragment, tts: TextToSpeech) {
            fragment.btnGenerate.isEnabled = true
        }

        @JvmStatic
        fun createMainHandler(): Any = Handler(Looper.getMainLooper())

        /** Clears the text. */
        @JvmStatic
        fun onOptionClick(fragment: TextToSpeechFragment, view: View) {
            fragment.editText.text.clear()
        }

        /** Generates the voice of the text. */
        @JvmStatic
        fun onActionClick(fragment: TextToSpeechFragment, view: View) {
            fragment.generateVoice()
        }
    }
}
