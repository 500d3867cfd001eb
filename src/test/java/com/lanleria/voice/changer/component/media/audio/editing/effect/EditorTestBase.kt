/*
 * Gives the effect editor's tests a shared setup. Before each test it clears the app's singletons,
 * installs the host media store and grants storage permissions. Screens opened through open are
 * recorded and closed after each test. The await helper advances the main looper until a condition
 * holds. The wav helper writes a synthetic 16-bit mono clip, editor opens a clip and waits until
 * it plays, and export saves through the export dialog. A test usually runs wav, then editor, then
 * export, and reads the returned intent.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.dialog.MediaExportOptionDialog
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.data.repository.FileRepositoryImpl
import com.lanleria.voice.changer.data.repository.MediaStoreRepositoryImpl
import com.lanleria.voice.changer.utils.getExternalStoragePermissions
import host.MediaStoreProvider
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The effect editor's test setup, shared by the editor's tests: the host's media store and native libraries, screens, waiting. */
abstract class EditorTestBase {
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val repo get() = MediaStoreRepositoryImpl.getInstance(app, PrefsImpl.getInstance(app))
    /**
     * Every controller opened through open, so that tearDown can close it.
     */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUpEditor() {
        // Process-wide singletons: each test starts them on this test's application.
        for (c in listOf(PrefsImpl::class.java, MediaStoreRepositoryImpl::class.java, FileRepositoryImpl::class.java)) {
            // Clears each singleton's instance field, so it is rebuilt on this test's application.
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        MediaStoreProvider.install()
        shadowOf(app).grantPermissions(*getExternalStoragePermissions())
    }

    /** Closed screens stop their player, so nothing of them runs into the next test; a test may close them sooner. */
    @After
    fun tearDownEditor() {
        // Runs each screen through pause, stop and destroy, then idles once so their final posted
        // work runs.
        screens.forEach { it.pause().stop().destroy() }
        screens.clear()
        idle()
    }

    protected fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    protected fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    protected fun await(what: String, millis: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        // Idles before each check; on timeout, the assertion fails with the given label.
        while (idle().let { !done() }) {
            assertTrue(what, System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** A 16-bit mono 44.1 kHz WAV tone of [millis] ms. */
    protected fun wav(millis: Int): File {
        // 44.1 samples per millisecond; for example, 1000 ms gives 44,100 samples and 88,200 data
        // bytes.
        val n = 441 * millis / 10
        // Standard 44-byte header: the RIFF size is 36 plus the data size, PCM format 1, one
        // channel, 44,100 Hz, 88,200 bytes per second, 2-byte frames and 16 bits.
        val b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + 2 * n)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(44100).putInt(88200)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(2 * n)
        // A square wave of ±4000 that repeats every 16 samples, 8 high then 8 low.
        repeat(n) { b.putShort(if (it % 16 < 8) 4000 else -4000) }
        // Always writes cacheDir/take.wav, replacing the previous clip.
        return File(app.cacheDir, "take.wav").apply { writeBytes(b.array()) }
    }

    protected fun editor(file: File): SoundEffectActivity {
        val activity = open(SoundEffectActivity::class.java, Intent().putExtra("inputFile", file.path))
        // The editor plays the clip once it is ready, so playing means it loaded the file.
        await("playing") { activity.playing.value == true }
        return activity
    }

    /** Save in the editor under [name] with the dialog's defaults; the intent of the detail screen it opens. */
    protected fun export(activity: SoundEffectActivity, name: String): Intent {
        activity.findViewById<View>(R.id.btn_save).performClick()
        idle()
        // The cast fails the test unless the latest dialog is the export dialog.
        val dialog = ShadowDialog.getLatestDialog() as MediaExportOptionDialog
        dialog.findViewById<EditText>(R.id.txt_name).setText(name)
        dialog.findViewById<View>(R.id.btn_export).performClick()
        // The editor finishes after a successful export, and the detail screen it opened is the
        // next started activity.
        await("exported") { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    protected fun touch(view: View, action: Int, x: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.height / 2f, 0))
}
