package firebase.threads

/**
 * Checks if the code is running on Firebase Background thread.
 */
class FirebaseBackgroundThreadCheck : () -> Boolean {
    /**
     * Matches by name substring, so any numbered background thread passes.
     */
    override fun invoke(): Boolean {
        val threadName = Thread.currentThread().name
        return threadName.contains("Firebase Background Thread #")
    }
}
