package firebase.threads

/**
 * Checks if the code is running on Firebase Blocking thread.
 */
class FirebaseBlockingThreadCheck : () -> Boolean {
    /**
     * Substring match, so the trailing thread number is ignored.
     */
    override fun invoke(): Boolean {
        val threadName = Thread.currentThread().name
        return threadName.contains("Firebase Blocking Thread #")
    }
}
