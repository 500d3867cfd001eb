package mediastore

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/**
 * Deletes a media-store item. True: deleted now. False: the system's delete confirmation was
 * launched (API 30 and later) and its result comes to [launcher].
 */
object MediaDeleter {
    fun delete(context: Context, launcher: ActivityResultLauncher<IntentSenderRequest>, uri: Uri): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val request = MediaStore.createDeleteRequest(context.contentResolver, listOf(uri))
            launcher.launch(IntentSenderRequest.Builder(request.intentSender).build())
            return false
        }
        return context.contentResolver.delete(uri, null, null) > 0
    }
}
