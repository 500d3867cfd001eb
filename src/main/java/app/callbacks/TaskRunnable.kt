/*
 * Runs one of three jobs on target, chosen by mode: 0 releases a ResourceHolder, 1 passes a
 * Function0 to p_2.a, and any other mode drives a ConstraintTrackingWorker. That last path
 * resolves the delegate class name, creates the worker, loads this worker's WorkSpec, checks its
 * constraints and only then starts the delegate. After the cancellation check, each failed step
 * sets Result.failure(), except unmet constraints, which set Result.retry().
 */
package app.callbacks

import androidx.work.ListenableWorker.Result
import androidx.work.Logger
import androidx.work.impl.WorkManagerImpl
import constraints.WorkConstraintsTracker
import worker.ConstraintTrackingWorker
import worker.Tags

/**
 * target must match the type that mode expects, or run() throws ClassCastException.
 */
class TaskRunnable(val target: Any, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                with(target as ResourceHolder) {
                    synchronized(lock) {
                        // Checked under the lock, the released flag makes repeated or concurrent
                        // runs release only once.
                        if (!released) {
                            source.stop()
                            source.close()
                            resource.release()
                            listener.onReleased()
                            released = true
                        }
                    }
                }
            }

            1 -> {
                com.vungle.ads.internal.util.p_2.a(target as Function0<Unit>)
            }

            else -> with(target as ConstraintTrackingWorker) {
                if (e.isCancelled) return@with
                val className = inputData.getString("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val logger = Logger.get()
                // An empty class name counts the same as a missing one.
                if (className == null || className.length == 0) {
                    logger.error(Tags.TAG, "No worker to delegate to.")
                    e.set(Result.failure())
                    return
                }
                f = workerFactory.createWorkerWithDefaultFallback(applicationContext, className, b)
                if (f == null) {
                    logger.debug(Tags.TAG, "No worker to delegate to.")
                    e.set(Result.failure())
                    return
                }
                val workManagerImpl = WorkManagerImpl.getInstance(applicationContext)
                // The WorkSpec is looked up by this worker's own id, and a missing row fails the
                // run.
                val workSpec = workManagerImpl.workDatabase.workSpecDao().getWorkSpec(this.id.toString())
                if (workSpec == null) {
                    e.set(Result.failure())
                    return
                }
                val workConstraintsTracker = WorkConstraintsTracker(workManagerImpl.trackers, this)
                workConstraintsTracker.replace(listOf(workSpec))
                // The tracker holds only this one spec, so the check concerns this id alone; unmet
                // constraints give retry, not failure.
                if (!workConstraintsTracker.areConstraintsMet(id.toString())) {
                    logger.debug(Tags.TAG, "Constraints not met for delegate $className. Requesting retry.")
                    e.set(Result.retry())
                    return
                }
                logger.debug(Tags.TAG, "Constraints met for delegate $className")
                try {
                    val value = f!!.startWork()
                    // The delegate's result becomes this worker's, unless constraints went unmet meanwhile.
                    value.addListener({ synchronized(c) { if (d) e.set(Result.retry()) else e.setFuture(value) } }, backgroundExecutor)
                } catch (throwable: Throwable) {
                    logger.debug(Tags.TAG, "Delegated worker $className threw exception in startWork.", throwable)
                    // As in the listener above, d decides the outcome after a throw: set means
                    // retry, clear means failure.
                    synchronized(c) {
                        if (d) {
                            logger.debug(Tags.TAG, "Constraints were unmet, Retrying.")
                            e.set(Result.retry())
                        } else {
                            e.set(Result.failure())
                        }
                    }
                }
            }
        }
    }
}
