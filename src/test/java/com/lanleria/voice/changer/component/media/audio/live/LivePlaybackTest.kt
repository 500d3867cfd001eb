/*
 * Runs the live voice changer screen under Robolectric and reads its player and its start/stop
 * button. The button is disabled while a start or a stop is under way, and its icon shows pause
 * while live playback runs and play while it is stopped. waitFor advances the main looper 20 ms at
 * a time for up to 10 seconds. The second test keeps the screen's serial executor busy through
 * reflection, so that the screen is left before its player is created.
 */
package com.lanleria.voice.changer.component.media.audio.live

import android.os.Looper
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService

/** The live voice changer (J13) on the engine stand-in. */
@RunWith(RobolectricTestRunner::class)
class LivePlaybackTest {
    /**
     * idleFor moves the looper clock on by 20 ms, so delayed posts run as well as those already
     * due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        // Stops at the deadline without failing, and leaves the final assert to report whether
        // done became true.
        while (idle().let { !done() } && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(done())
    }

    @Test
    fun liveChangerStartsStopsAndTakesAnEffectWhileRunning() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(LivePlaybackActivity::class.java).setup()
        val activity = screen.get()
        val engine = activity.fmodPlayer
        val button = activity.findViewById<ImageView>(R.id.btn_start_stop_record)
        // createdFromResId identifies the drawable resource currently on the button.
        fun icon() = shadowOf(button.drawable).createdFromResId

        // It starts by itself; the button then offers to stop.
        waitFor { button.isEnabled }
        assertTrue(engine.getRecording("test"))
        assertEquals(R.drawable.ic_round_pause_24, icon())

        // Another effect while running goes to the engine, which keeps running.
        val list = activity.findViewById<RecyclerView>(R.id.builtin_effect_list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The expected effect is index 1 among the effects that lack component 41, so the live
        // grid is taken to list only those.
        val effect = EffectManager.getEffects(app).filter { 41 !in it.componentIds }[1]
        // The selection is read from the screen's view model.
        assertEquals(effect, ViewModelProvider(activity)[LivePlaybackActivityViewModel::class.java].selectedEffect.value)
        assertTrue(engine.getRecording("test"))

        // Stop, then start again and leave the screen at once: it ends stopped, showing play.
        button.performClick()
        waitFor { button.isEnabled }
        assertFalse(engine.getRecording("test"))
        assertEquals(R.drawable.ic_round_play_arrow_24, icon())
        button.performClick()
        // Pausing the screen right after the start click must still leave it stopped, with the
        // button enabled and showing play.
        screen.pause()
        waitFor { button.isEnabled && icon() == R.drawable.ic_round_play_arrow_24 }
        assertFalse(engine.getRecording("test"))

        // An error from the engine gives the button back.
        screen.resume()
        button.performClick()
        assertFalse(button.isEnabled)
        // The error callback is called directly on the activity and must re-enable the button
        // without any idling.
        activity.onFmodLivePlaybackError(1)
        assertTrue(button.isEnabled)
        // Full teardown, then idling, so that work posted during teardown still runs inside the
        // test.
        screen.pause().stop().destroy()
        idle()
    }

    @Test
    fun leavingBeforeThePlayerIsCreatedLeavesItStopped() {
        // The player's thread is held busy until the screen has been left.
        val screen = Robolectric.buildActivity(LivePlaybackActivity::class.java)
        // The latch blocks the task below until it is counted down.
        val busy = CountDownLatch(1)
        (LivePlaybackActivity::class.java.getDeclaredField("serialExecutor").apply { isAccessible = true }
            .get(screen.get()) as ExecutorService).submit { busy.await() }
        // setup runs create, start and resume while the executor is blocked, and the pause follows
        // before the player can be created.
        screen.setup().pause()
        // Releasing the latch lets the queued creation run after the pause.
        busy.countDown()
        val button = screen.get().findViewById<ImageView>(R.id.btn_start_stop_record)
        waitFor { button.isEnabled && shadowOf(button.drawable).createdFromResId == R.drawable.ic_round_play_arrow_24 }
        // The player created late must not be recording.
        assertFalse(screen.get().fmodPlayer.getRecording("test"))
        screen.stop().destroy()
        idle()
    }
}
