/*
 * Robolectric tests call library classes directly. They cover SettableFuture chaining and its
 * callbacks, overflow-checked and saturating long and int arithmetic with rounding division, the
 * cache interceptor's merge of a 304 into a cached response, GestureTouchListener, an empty
 * Compose Container, and the main-thread scheduler. Callbacks are registered on DirectExecutor, so
 * the lists they fill are read right after the future completes. Work posted to the main thread
 * runs only when the paused Robolectric looper is idled.
 */
package fragments

import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import app.compose.Container
import app.network.CacheInterceptor
import app.video.GestureTouchListener
import http.Headers
import http.HttpResponse
import java.io.IOException
import java.math.RoundingMode
import java.util.concurrent.FutureTask
import math.CheckedMath
import math.LongMath
import operations.Operation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import scheduler.AndroidSchedulers
import util.concurrent.DirectExecutor
import util.concurrent.FutureCallback
import util.concurrent.Futures
import util.concurrent.ListenableFuture
import util.concurrent.SettableFuture

/** The library fragments' public calls (J29): futures, checked arithmetic, the main-thread scheduler, the image cache's 304 merge, a touch listener, an empty container. */
@RunWith(RobolectricTestRunner::class)
class LibraryFragmentsTest {
    /**
     * The FutureTask runs in init, so the future is already done with value when built, and
     * addListener simply hands the runnable to the executor.
     */
    private class Done(value: String) : FutureTask<String>({ value }), ListenableFuture<String> {
        init { run() }
        override fun addListener(runnable: Runnable, executor: java.util.concurrent.Executor) = executor.execute(runnable)
    }

    /**
     * Collects either the success value or the failure, in the order the callback fires.
     */
    private fun reported(future: ListenableFuture<String>): MutableList<Any?> {
        val seen = mutableListOf<Any?>()
        future.addListener(Futures.CallbackListener<String>(future, object : FutureCallback<String> {
            override fun onSuccess(value: String?) { seen += value }
            override fun onFailure(th: Throwable) { seen += th }
        }), DirectExecutor.INSTANCE)
        return seen
    }

    @Test
    fun settableFutureFollowsItsInputAndReportsOnce() {
        val input = SettableFuture<String>()
        val output = SettableFuture<String>()
        // output now follows input, so it stays pending and setException on it is refused.
        assertTrue(output.setFuture(input))
        assertFalse(output.isDone)
        assertFalse(output.setException(IOException("late")))
        // Asking output for its value while it is not done throws IllegalStateException instead of
        // blocking.
        assertThrows(IllegalStateException::class.java) { Futures.getUninterruptibly(output) }
        val seen = reported(output)
        val boom = IOException("boom")
        assertTrue(input.setException(boom))
        // input's failure reaches output's callback once, as the same exception object.
        assertEquals(listOf<Any?>(boom), seen)

        val copied = SettableFuture<String>()
        // Following a future that is already done copies its value at once.
        assertTrue(copied.setFuture(Done("x")))
        assertEquals(listOf<Any?>("x"), reported(copied))

        val cancelled = SettableFuture<String>()
        cancelled.cancel(true)
        val next = SettableFuture<String>()
        // A cancelled future refuses to follow another and cancels the one it was given.
        assertFalse(cancelled.setFuture(next))
        assertTrue(next.isCancelled)
    }

    @Test
    fun checkedArithmeticThrowsOnOverflowAndSaturates() {
        assertEquals(Int.MAX_VALUE, CheckedMath.checkedAdd(Int.MAX_VALUE - 1, 1))
        val intOverflow = assertThrows(ArithmeticException::class.java) { CheckedMath.checkedAdd(Int.MAX_VALUE, 1) }
        assertEquals("overflow: checkedAdd(2147483647, 1)", intOverflow.message)
        // Long.MAX_VALUE + Long.MIN_VALUE = -1, which fits, so nothing is thrown.
        assertEquals(-1L, LongMath.checkedAdd(Long.MAX_VALUE, Long.MIN_VALUE))
        val longOverflow = assertThrows(ArithmeticException::class.java) { LongMath.checkedAdd(Long.MIN_VALUE, -1) }
        assertEquals("overflow: checkedAdd(-9223372036854775808, -1)", longOverflow.message)
        // Long.MAX_VALUE × -1 = -Long.MAX_VALUE fits; -1 × Long.MIN_VALUE would be one past
        // Long.MAX_VALUE and is clamped to it.
        assertEquals(-Long.MAX_VALUE, LongMath.saturatedMultiply(Long.MAX_VALUE, -1))
        assertEquals(Long.MAX_VALUE, LongMath.saturatedMultiply(-1, Long.MIN_VALUE))
        // -2^32 × 2^32 = -2^64, which is clamped to Long.MIN_VALUE.
        assertEquals(Long.MIN_VALUE, LongMath.saturatedMultiply(-(1L shl 32), 1L shl 32))
        // 7/2 = 3.5 and 5/2 = 2.5 both round to the even neighbour under HALF_EVEN, giving 4 and
        // 2; FLOOR takes -3.5 down to -4.
        assertEquals(4L, LongMath.divide(7, 2, RoundingMode.HALF_EVEN))
        assertEquals(2L, LongMath.divide(5, 2, RoundingMode.HALF_EVEN))
        assertEquals(-4L, LongMath.divide(-7, 2, RoundingMode.FLOOR))
        // 7/2 is not exact, so UNNECESSARY throws.
        assertThrows(ArithmeticException::class.java) { LongMath.divide(7, 2, RoundingMode.UNNECESSARY) }
        assertEquals(6L, LongMath.gcd(12, 18))
    }

    @Test
    fun cacheMergesA304sHeadersByName() {
        val cached = HttpResponse(200, 1, 2, Headers(mapOf("Content-Type" to listOf("text/plain"), "ETag" to listOf("a"))), null, null)
        // The 304's lower-case "etag" replaces the cached "ETag", and Content-Type is kept from
        // the cached response.
        val merged = CacheInterceptor().onNetwork(cached, HttpResponse(304, 3, 4, Headers(mapOf("etag" to listOf("b"))), null, null)).response
        // Every name in the merged map is lower-cased.
        assertEquals(mapOf("content-type" to listOf("text/plain"), "etag" to listOf("b")), merged.headers.map)
    }

    @Test
    fun touchListenerReportsWhatTheDetectorHandled() {
        val context = RuntimeEnvironment.getApplication()
        // Down time and event time 0, at x 1 and y 1, with no meta state.
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        val handles = object : GestureDetector.SimpleOnGestureListener() { override fun onDown(e: MotionEvent) = true }
        assertTrue(GestureTouchListener(GestureDetector(context, handles)).onTouch(View(context), down))
        // The listener's result is the detector's: true only when onDown returns true.
        assertFalse(GestureTouchListener(GestureDetector(context, GestureDetector.SimpleOnGestureListener())).onTouch(View(context), down))
    }

    @Test
    fun emptyContainerInAScrollingColumnTakesNoHeight() {
        var size: IntSize? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The scrolling column gives its child an unbounded height, and the empty Container
            // still measures 0.
            Column(Modifier.verticalScroll(rememberScrollState())) { Container(Modifier.onSizeChanged { size = it }) }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, size!!.height)
    }

    @Test
    fun mainThreadSchedulerRunsLaterDropsDisposedAndCatchesErrors() {
        val ran = mutableListOf<String>()
        // Scheduling only posts to the main looper, so nothing has run before the idle below.
        AndroidSchedulers.mainThread.schedule(Operation.Task { ran += "a" })
        AndroidSchedulers.mainThread.schedule(Operation.Task { ran += "b" }).dispose()
        val error = IllegalStateException("task")
        AndroidSchedulers.mainThread.schedule(Operation.Task { throw error })
        assertTrue(ran.isEmpty())
        val thread = Thread.currentThread()
        // The previous handler is saved and restored in finally, so later tests on this thread
        // keep it.
        val before = thread.uncaughtExceptionHandler
        val caught = mutableListOf<Throwable>()
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> caught += e }
        try {
            // The idle runs "a", skips the disposed "b", and passes the thrown error to the
            // uncaught handler instead of out of idle().
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            thread.uncaughtExceptionHandler = before
        }
        assertEquals(listOf("a"), ran)
        assertEquals(listOf<Throwable>(error), caught)
    }
}
