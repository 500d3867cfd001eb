package com.lanleria.voice.changer.component.media.audio.editing.effect

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.detail.AudioDetailActivity
import com.lanleria.voice.changer.component.media.audio.editing.effect.builtin.BuiltinEffectFragment
import com.lanleria.voice.changer.component.media.audio.editing.effect.dialog.MediaExportOptionDialog
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager
import com.lanleria.voice.changer.component.settings.repository.PrefsImpl
import com.lanleria.voice.changer.data.model.MediaItem
import com.lanleria.voice.changer.data.repository.FileRepositoryImpl
import com.lanleria.voice.changer.data.repository.MediaStoreRepositoryImpl
import com.lanleria.voice.changer.utils.PhUtils
import com.lanleria.voice.changer.utils.getExternalStoragePermissions
import host.MediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The effect editor (J7), export (J10) and the audio detail screen (J5). */
@RunWith(RobolectricTestRunner::class)
class EffectEditorTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val repo get() = MediaStoreRepositoryImpl.getInstance(app, PrefsImpl.getInstance(app))
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        PhUtils.initialize(app)
        // Process-wide singletons: each test starts them on this test's application.
        for (c in listOf(PrefsImpl::class.java, MediaStoreRepositoryImpl::class.java, FileRepositoryImpl::class.java)) {
            c.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        MediaStoreProvider.install()
        shadowOf(app).grantPermissions(*getExternalStoragePermissions())
        // A device names the folder of the app's native libraries; here they are on the library path.
        app.applicationInfo.nativeLibraryDir = System.getProperty("java.library.path")
    }

    /** Closed screens stop their player, so nothing of them runs into the next test. */
    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        idle()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().also { screens += it }.get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (idle().let { !done() }) {
            assertTrue(what, System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** A 16-bit mono 44.1 kHz WAV tone of [millis] ms; the host's extractor knows its audio track. */
    private fun wav(millis: Int): File {
        val n = 441 * millis / 10
        val b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + 2 * n)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(44100).putInt(88200)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(2 * n)
        repeat(n) { b.putShort(if (it % 16 < 8) 4000 else -4000) }
        val file = File(app.cacheDir, "take.wav").apply { writeBytes(b.array()) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), MediaFormat.createAudioFormat("audio/raw", 44100, 1), ByteArray(0))
        return file
    }

    private fun editor(file: File): SoundEffectActivity {
        val activity = open(SoundEffectActivity::class.java, Intent().putExtra("inputFile", file.path))
        await("playing") { activity.playing.value == true }
        return activity
    }

    private fun touch(view: View, action: Int, x: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.height / 2f, 0))

    @Test
    fun editorPlaysPausesAndTunesABuiltinEffect() {
        val activity = editor(wav(3000))
        assertEquals("00:03", activity.findViewById<TextView>(R.id.txt_duration).text)
        activity.findViewById<View>(R.id.btn_play_pause).performClick()
        assertTrue(activity.fmodPlayer.isSoundPaused("test"))
        activity.findViewById<View>(R.id.btn_play_pause).performClick()
        await("resumed") { !activity.fmodPlayer.isSoundPaused("test") && activity.playing.value == true }

        // The first effect with sliders, picked in the grid, opens its panel; a slider moved there goes to the player.
        val effects = EffectManager.getEffects(app)
        assertEquals(64, effects.size)
        val index = effects.indexOfFirst { it.adjustableComponents.isNotEmpty() }
        val effect = effects[index]
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BuiltinEffectFragment>().single()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.builtin_effect_list)
        list.scrollToPosition(index)
        idle()
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        idle()
        assertEquals(effect, activity.selectedEffect)
        val slider = fragment.requireView().findViewById<View>(R.id.component_0).findViewById<Slider>(R.id.progress_view)
        assertTrue(slider.isShown)
        val component = effect.adjustableComponents[0]
        touch(slider, MotionEvent.ACTION_DOWN, slider.width - 1f)
        touch(slider, MotionEvent.ACTION_UP, slider.width - 1f)
        idle()
        assertEquals(component.maxValue, component.value, 0.01f)
        assertNotEquals(component.defaultValue, component.value)
        assertTrue(activity.playing.value == true)
        component.value = component.defaultValue
    }

    @Test
    fun exportOpensTheDetailScreenWhichSharesAndDeletes() {
        val activity = editor(wav(1000))
        activity.findViewById<View>(R.id.btn_save).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as MediaExportOptionDialog
        dialog.findViewById<EditText>(R.id.txt_name).setText("My take")
        dialog.findViewById<View>(R.id.btn_export).performClick()
        await("exported") { activity.isFinishing }

        // The new item: an mp3 at 128 kbps under the name, shown on its detail screen.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AudioDetailActivity::class.java.name, next.component!!.className)
        repo.sync()
        val item = repo.getAllRecords().single()
        assertEquals(item, next.getParcelableExtra("record", MediaItem::class.java))
        assertEquals("My take.mp3" to "audio/mpeg", item.name to item.mimeType)
        val copy = File(app.cacheDir, "copy.mp3").apply { writeBytes(app.contentResolver.openInputStream(item.uri)!!.readBytes()) }
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=bit_rate", "-of", "csv=p=0", copy.path).start()
        assertEquals(128, probe.inputStream.bufferedReader().readText().trim().toInt() / 1000)

        val detail = open(AudioDetailActivity::class.java, next)
        assertEquals(item, detail.model.record.value)
        detail.findViewById<View>(R.id.btn_share).performClick()
        val share = shadowOf(detail).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("content", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)

        // Delete asks, then the system asks; both allowed, the item is gone and the screen closes.
        detail.findViewById<View>(R.id.btn_delete).performClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(detail).lastIntentSenderRequest
        request.intentSender.sendIntent(app, 0, null, null, null)
        detail.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, null)
        idle()
        assertTrue(detail.isFinishing)
        repo.sync()
        assertNull(repo.getMedia(item.id))
    }

    @Test
    fun aFileWithoutAudioTrackClosesTheEditorWithItsError() {
        val notes = File(app.cacheDir, "notes.txt").apply { writeText("no sound here") }
        val activity = open(SoundEffectActivity::class.java, Intent().putExtra("inputFile", notes.path))
        await("error") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val error = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.error_file_does_not_have_any_audio_track), shadowOf(error).message)
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
