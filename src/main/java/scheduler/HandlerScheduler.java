/*
 * Runs tasks on the thread of a given Android Handler. schedule wraps each task in a
 * ScheduledRunnable, posts it as a message with no delay, and returns it as the Disposable.
 * Calling dispose removes the message if it has not run yet. Anything a task throws is caught in
 * run and sent to ErrorPlugins, so it does not escape into the handler's looper.
 */
package scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import base.Scheduler;

import disposables.Disposable;

import java.util.concurrent.TimeUnit;

import operations.Operation;

public final class HandlerScheduler extends Scheduler {
    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final Disposable schedule(Operation.Task task) {
        TimeUnit unit = TimeUnit.NANOSECONDS;
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }
        ScheduledRunnable scheduledRunnable = new ScheduledRunnable(handler, task);
        // The delay is always zero, because toMillis(0) gives 0, so the message runs as soon as
        // the looper reaches it.
        handler.sendMessageDelayed(Message.obtain(handler, scheduledRunnable), unit.toMillis(0L));
        return scheduledRunnable;
    }

    public static final class ScheduledRunnable implements Disposable, Runnable {

        public final Handler handler;
        public final Runnable task;

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.task = runnable;
        }

        @Override
        public final void dispose() {
            // removeCallbacks drops pending messages whose callback is this runnable; a task that
            // is already running is not stopped.
            handler.removeCallbacks(this);
        }

        @Override
        public final void run() {
            try {
                task.run();
            } catch (Throwable e) {
                // Sending the failure to ErrorPlugins keeps one failing task from throwing out of
                // the looper.
                ErrorPluginsHolder.report(e);
            }
        }

    }

    private static final class ErrorPluginsHolder {
        static void report(Throwable e) {
            plugins.ErrorPlugins.onError(e);
        }
    }
}
