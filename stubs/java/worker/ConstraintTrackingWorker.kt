// Stand-in for WorkManager 2.7's Java ConstraintTrackingWorker as compiled into the app (served work-runtime 2.10
// has a coroutine worker without these fields): its future (e), delegate (f), parameters (b), lock (c) and
// constraints-unmet flag (d); starting it runs app.callbacks.TaskRunnable's delegation in the background.
package worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import app.callbacks.TaskRunnable

class ConstraintTrackingWorker(context: Context, val b: WorkerParameters) : ListenableWorker(context, b) {
    val c = Any()
    @Volatile var d = false
    val e: SettableFuture<Result> = SettableFuture.create()
    var f: ListenableWorker? = null

    override fun startWork() = e.also { backgroundExecutor.execute(TaskRunnable(this, 2)) }
}

object Tags {
    @JvmField val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
