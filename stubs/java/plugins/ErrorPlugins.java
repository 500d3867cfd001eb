// Stand-in for an RxJava piece under an invented name (not served under it); only the members called (RxJavaPlugins.onError with no handler set: the thread's uncaught-exception handler gets it).
package plugins;

public final class ErrorPlugins {
    public static void onError(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
