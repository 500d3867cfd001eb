/*
 * Puts the text-to-speech fragment alone in a bare FragmentActivity and drives it through its
 * buttons. The first test types a sentence, generates, and waits for the started editor activity.
 * It then checks the WAV file named in that intent. The second test checks that blank or cleared
 * text only shows a toast, and that it starts nothing and writes nothing.
 */
package com.lanleria.voice.changer

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEffectActivity
import com.lanleria.voice.changer.component.tts.TextToSpeechFragment
import com.lanleria.voice.changer.utils.PhUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The text-to-speech tab (J18): a typed text becomes a WAV file that opens in the effect editor. */
@RunWith(RobolectricTestRunner::class)
class TextToSpeechTest {
    /**
     * Runs the main looper's pending tasks; synthesis results reach the fragment this way.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): Pair<FragmentActivity, TextToSpeechFragment> {
        // The app-start flow's paywalls are AppStartTest's.
        PhUtils.ignoreNextAppStart()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TextToSpeechFragment()
        // commitNow attaches the fragment at once, so requireView works as soon as start returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity to fragment
    }

    private fun FragmentActivity.editor(): Intent? {
        // Polls for up to 30 seconds and returns the first started activity; on timeout it returns
        // null, so the caller's !! fails the test.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            shadowOf(this).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun typedTextOpensItsSpeechInTheEditor() {
        val (activity, fragment) = start()
        val view = fragment.requireView()
        view.findViewById<EditText>(R.id.edit_text).setText("Hello from the voice changer")
        view.findViewById<View>(R.id.btn_generate).performClick()

        val intent = activity.editor()!!
        assertEquals(SoundEffectActivity::class.java.name, intent.component!!.className)
        val file = File(intent.getStringExtra("inputFile")!!)
        // The speech file must be under the app's private files folder.
        assertTrue(file.startsWith(activity.filesDir))
        val bytes = file.readBytes()
        // A WAV file has RIFF at byte 0 and WAVE at byte 8.
        assertEquals("RIFF", String(bytes, 0, 4))
        assertEquals("WAVE", String(bytes, 8, 4))
        // More than 10,000 bytes means real audio was written, not just a header.
        assertTrue(bytes.size > 10_000)
        // The generate button is enabled again once generation has finished.
        assertTrue(view.findViewById<View>(R.id.btn_generate).isEnabled)
    }

    @Test
    fun emptyOrClearedTextGeneratesNothing() {
        val (activity, fragment) = start()
        val view = fragment.requireView()
        val text = view.findViewById<EditText>(R.id.edit_text)
        // Whitespace alone counts as no text.
        text.setText("   ")
        view.findViewById<View>(R.id.btn_generate).performClick()
        assertEquals("Type a text first", ShadowToast.getTextOfLatestToast())
        text.setText("Words")
        view.findViewById<View>(R.id.btn_clear).performClick()
        assertEquals("", text.text.toString())
        // Clearing the toast record means the next assertion can only pass on a new toast.
        ShadowToast.reset()
        view.findViewById<View>(R.id.btn_generate).performClick()
        assertEquals("Type a text first", ShadowToast.getTextOfLatestToast())

        idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        // Blank input must not even create the tts folder.
        assertFalse(File(activity.filesDir, "tts").exists())
    }
}
