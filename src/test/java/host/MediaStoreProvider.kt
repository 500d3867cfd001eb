/*
 * Every entry point turns the uri's path segments into SQL through where(), so query, delete and
 * getType see the same rows: those of the uri's media type that are not pending. The exceptions
 * are update and openFile, which go by the trailing id alone, so a writer can fill and publish an
 * item that is still pending. onCreate must run first (install does this through Robolectric),
 * since it opens the database and folder and registers the receiver that call's PendingIntent
 * targets. That receiver sends each uri back through delete().
 */
package host

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The host's media store, which Robolectric lacks; tests and the start install it, the app does not.
 * Rows of content://media/<volume>/<audio|video>/media[/id] are kept in SQLite (one volume), each
 * item's bytes in a file on disk. Pending rows are hidden; clearing is_pending scans the file for its
 * size and duration (ffprobe). A delete request (MediaStore.createDeleteRequest) gives a PendingIntent
 * whose sending stands for the user's "allow": the items are then deleted.
 */
class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    /**
     * Holds each item's bytes in a file named by its row id (see file()).
     */
    private lateinit var dir: File
    /**
     * Each delete request's PendingIntent gets its own request code; intents that differ only in
     * extras would otherwise match the earlier PendingIntent and carry its uris.
     */
    private var requests = 0

    override fun onCreate(): Boolean {
        val context = context!!
        dir = context.getDir("media_store", Context.MODE_PRIVATE)
        db = context.openOrCreateDatabase("media_store.db", 0, null)
        // media_type holds the uri's second path segment, such as "audio" or "video"; all items
        // share one table.
        db.execSQL("CREATE TABLE IF NOT EXISTS files (_id INTEGER PRIMARY KEY, media_type TEXT, _display_name TEXT, " +
            "mime_type TEXT, album TEXT, artist TEXT, album_artist TEXT, relative_path TEXT, _data TEXT, " +
            "is_pending INTEGER DEFAULT 0, duration INTEGER DEFAULT 0, _size INTEGER DEFAULT 0, date_added INTEGER)")
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // Goes through delete(), so an item that has become pending again is not removed.
                intent.getParcelableArrayListExtra(EXTRA_URIS, Uri::class.java)!!.forEach { delete(it, null, null) }
            }
        }, IntentFilter(ACTION_DELETE), Context.RECEIVER_NOT_EXPORTED)
        return true
    }

    private fun file(id: Long) = File(dir, id.toString())

    /** The rows of [uri] (a collection or one item) that also match [selection]. */
    private fun where(uri: Uri, selection: String?, args: Array<out String>?): Pair<String, Array<String>> {
        val id = uri.pathSegments.getOrNull(3)
        // The caller's selection is wrapped in parentheses so that an OR inside it stays within
        // the AND.
        val where = listOfNotNull("media_type=? AND is_pending=0", id?.let { "_id=?" }, selection?.let { "($it)" })
        // The arguments follow the placeholders' order: for the uri above with selection
        // "artist=?" and args ["x"], this gives ["audio", "5", "x"].
        return where.joinToString(" AND ") to (listOfNotNull(uri.pathSegments[1], id) + args.orEmpty()).toTypedArray()
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?) =
        where(uri, selection, args).let { (w, a) -> db.query("files", projection, w, a, null, null, sortOrder) }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val row = ContentValues(values).apply {
            // Overrides any media_type the caller passes.
            put("media_type", uri.pathSegments[1])
            put("date_added", System.currentTimeMillis() / 1000)
        }
        val id = db.insert("files", null, row)
        // SQLiteDatabase.insert returns -1 on failure, which becomes null.
        return if (id < 0) null else ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val id = ContentUris.parseId(uri)
        val count = db.update("files", values, "_id=?", arrayOf(id.toString()))
        // Runs only when the values set is_pending to 0 explicitly; getAsInteger gives null when
        // the key is absent.
        if (count > 0 && values?.getAsInteger("is_pending") == 0) {
            db.update("files", ContentValues().apply {
                put("_size", file(id).length())
                put("duration", durationOf(file(id)))
            }, "_id=?", arrayOf(id.toString()))
        }
        return count
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val (w, a) = where(uri, selection, args)
        // Files are removed before their rows, selected by the same filter, so only the matched
        // visible items lose their bytes.
        db.query("files", arrayOf("_id"), w, a, null, null, null).use { while (it.moveToNext()) file(it.getLong(0)).delete() }
        return db.delete("files", w, a)
    }

    /**
     * There is no pending check, and parseMode("w") creates or truncates the file, so the bytes of
     * a fresh insert can be written here.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode))

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Any other method gives null.
        if (method != "create_delete_request") return null
        val clip = extras!!.getParcelable("clip_data", ClipData::class.java)!!
        val uris = ArrayList((0 until clip.itemCount).map { clip.getItemAt(it).uri })
        val intent = Intent(ACTION_DELETE).setPackage(context!!.packageName).putParcelableArrayListExtra(EXTRA_URIS, uris)
        return Bundle().apply {
            putParcelable("result", PendingIntent.getBroadcast(context, requests++, intent, PendingIntent.FLAG_IMMUTABLE))
        }
    }

    /**
     * A collection uri has no segment 3 and gives null, as does a pending or missing item.
     */
    override fun getType(uri: Uri): String? = uri.pathSegments.getOrNull(3)?.let {
        query(uri, arrayOf("mime_type"), null, null, null).use { c -> if (c.moveToFirst()) c.getString(0) else null }
    }

    private fun durationOf(file: File): Long = try {
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.path).start()
        (probe.inputStream.bufferedReader().readText().trim().toDouble() * 1000).toLong()
    } catch (e: Exception) {
        // A missing ffprobe or output that is not a number, such as empty output for a file that
        // is not media, gives 0.
        0
    }

    companion object {
        private const val ACTION_DELETE = "host.media.DELETE"
        private const val EXTRA_URIS = "uris"

        /** Registers a fresh store for the "media" authority; Robolectric drops it after each test. */
        @JvmStatic
        fun install(): MediaStoreProvider = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }
}
