/*
 * Runs submitted tasks one at a time, in order, on the wrapped executor; each task's wrapper
 * starts the next when done, and the queue state is kept under one lock.
 */
package app.database

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null
    private val lock = Any()

    fun scheduleNext() {
        synchronized(lock) {
            tasks.poll().also {
                active = it
                if (it != null) {
                    executor.execute(it)
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(Runnable {
                try {
                    command.run()
                } finally {
                    scheduleNext()
                }
            })
            // Starts the chain only when idle; otherwise the running task's finally step reaches
            // this task.
            if (active == null) {
                scheduleNext()
            }
        }
    }
}
