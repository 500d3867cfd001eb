package start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.BackgroundSoundManager
import host.Hosting
import host.MediaStoreProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import kotlin.math.PI
import kotlin.math.sin
import kotlin.system.exitProcess

/**
 * The start command (README): the program under Robolectric, its host. Robolectric makes the real
 * Application from the manifest; this sets up the host's stand-ins, starts the manifest's
 * MAIN/LAUNCHER activity as a user's tap does, prints the texts of the screen in front and saves target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        host(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no MAIN/LAUNCHER activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(launch.component!!.className) as Class<out Activity>
        val main = Robolectric.buildActivity(screen, launch).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // A screen the start opens over it (a new user's onboarding) comes to the front, as on a device.
        val activity = shadowOf(app).nextStartedActivity?.component?.let {
            main.pause()
            Robolectric.buildActivity(Class.forName(it.className).asSubclass(Activity::class.java), Intent().setComponent(it)).setup().get()
        } ?: main.get()
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        println("Screen ${activity.javaClass.simpleName}:")
        texts(decor).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }

    /** The host's part, which a device has and Robolectric lacks. */
    private fun host(app: Application) {
        MediaStoreProvider.install()
        // The hosting server with the catalogue's background sounds.
        val server = Hosting.start(app, File("target/hosting"))
        server.makeSounds(BackgroundSoundManager(app).getAll().flatMap { it.sounds }.mapNotNull { it.path })
        // The microphone: a 440 Hz tone, given at its real pace.
        ShadowAudioRecord.setSourceProvider { record ->
            var done = 0L
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                    val rate = record.sampleRate * record.channelCount
                    for (i in 0 until size) data[offset + i] = (8000 * sin(2 * PI * 440 * ((done + i) / record.channelCount) / record.sampleRate)).toInt().toShort()
                    done += size
                    if (blocking) Thread.sleep(size * 1000L / rate)
                    return size
                }
            }
        }
        // The speech engine: host.SpeechEngine, once on main, is a shadow that robolectric.properties registers.
    }

    /** The texts of the text views on the screen, in view-tree order. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() && view.getGlobalVisibleRect(Rect()) -> listOf(view.text.toString())
        else -> emptyList()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
