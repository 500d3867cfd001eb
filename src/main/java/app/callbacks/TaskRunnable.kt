package app.callbacks

import android.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.p_2
import androidx.work.q_2
import com.lanleria.voice.changer.component.media.video.editing.effect.EffectRunnable
import constraints.WorkConstraintsTracker
import futures.GenerationState
import worker.Tags
import workmanager.WorkManagerImpl

/**
 * The type target must have depends on mode: 0 needs a ResourceHolder, 1 a Function0, anything
 * else a ConstraintTrackingWorker.
 */
class TaskRunnable(val target: Any, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                with(target as ResourceHolder) {
                    synchronized(lock) {
                        // The flag makes release run at most once even if posted repeatedly.
                        if (!released) {
                            source.stop()
                            source.close()
                            resource.release()
                            listener.onReleased()
                            // Set last, so if any step above throws, the flag stays false and a
                            // later run repeats the whole sequence.
                            released = true
                        }
                    }
                }
            }

            1 -> {
                com.vungle.ads.internal.util.p_2.a(target as Function0<Unit>)
            }

            else -> with(target as ConstraintTrackingWorker) {
                // A cancelled future is left alone; no delegate is created.
                if (e.state is GenerationState.Cancelled) return@with
                val string = inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val logger = q_2.d()
                // Null and empty class names both end the work with the same result as an unknown
                // worker.
                if (string == null || string.length == 0) {
                    logger.b(Tags.TAG, "No worker to delegate to.")
                    e.set(p_2.a_2.a_3())
                    return
                }
                f = workerFactory.a(applicationContext, string, b)
                if (f == null) {
                    logger.a(Tags.TAG, "No worker to delegate to.")
                    e.set(p_2.a_2.a_3())
                    return
                }
                val workManagerImpl = WorkManagerImpl.getInstance(applicationContext)
                val workSpec = workManagerImpl.database.workSpecDao().getWorkSpec(this.id.toString())
                if (workSpec == null) {
                    e.set(p_2.a_2.a_3())
                    return
                }
                val workConstraintsTracker = WorkConstraintsTracker(workManagerImpl.trackers, this)
                // The spec must be loaded into the tracker before the check below, or it has
                // nothing to evaluate.
                workConstraintsTracker.replace(listOf(workSpec))
                if (!workConstraintsTracker.areConstraintsMet(id.toString())) {
                    logger.a(Tags.TAG, "Constraints not met for delegate $string. Requesting retry.")
                    e.set(p_2.a_2.b_2())
                    return
                }
                logger.a(Tags.TAG, "Constraints met for delegate $string")
                try {
                    val value = f!!.startWork()
                    value.addListener(EffectRunnable(1, this, value), backgroundExecutor)
                } catch (throwable: Throwable) {
                    // debug output only when the logcat logger allows that level
                    if ((logger as q_2.a_2).c <= 3) {
                        Log.d(Tags.TAG, "Delegated worker $string threw exception in startWork.", throwable)
                    }
                    // Held under c, so d and the result set here are read together.
                    synchronized(c) {
                        if (d) {
                            logger.a(Tags.TAG, "Constraints were unmet, Retrying.")
                            e.set(p_2.a_2.b_2())
                        } else {
                            e.set(p_2.a_2.a_3())
                        }
                    }
                }
            }
        }
    }
}
