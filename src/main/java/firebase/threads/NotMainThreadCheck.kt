package firebase.threads

import android.os.Looper

/**
 * Checks if the code is not running on the main thread.
 */
class NotMainThreadCheck : () -> Boolean {
    override fun invoke(): Boolean {
        // False only on the main thread. True on any other thread, whether or not it has a looper.
        return !Looper.getMainLooper().isCurrentThread
    }
}
