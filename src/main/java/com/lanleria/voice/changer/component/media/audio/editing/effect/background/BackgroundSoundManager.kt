/*
 * Reads the bundled list of background sound entries, splits it into groups using slash-separated
 * path segments, and turns each file name into a readable title. It also keeps favourite sounds
 * cached in memory and persisted as JSON in app storage. getAll re-reads the resource on every
 * call and shares no state with the favourite methods. Favourites load lazily on the first call to
 * getFavoriteSounds; addFavorite and removeFavorite both go through that load, then replace the
 * cache with an edited copy and rewrite the whole file.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.background

import android.content.Context
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.background.model.BackgroundSoundGroup
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.BackgroundSound
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Locale

/**
 * kotlin class Manager background sound
 * - Nhiệm vụ:
 *  - Lấy danh sách nhạc nền từ raw resource `background_sound`
 *  - Lưu, xoá nhạc nền yêu thích
 */
class BackgroundSoundManager(private val context: Context) {

    /**
     * Set only after a successful read, or when no file exists yet, so a failed parse leaves it
     * false and the next call tries the load again.
     */
    private var favoriteLoaded = false
    private var favoriteSounds: MutableList<BackgroundSound> = mutableListOf()

    fun getAll(): List<BackgroundSoundGroup> {

        val result = mutableListOf<BackgroundSoundGroup>()

        // đọc file nhạc nền
        val exclude = listOf("mixkit-sub-urban-ambience-and-birds-371.wav.mp3", "mixkit-urban-ambient-sound-2465.wav.mp3")
        val input: InputStream = context.resources.openRawResource(R.raw.background_sound)
        val read: String = input.bufferedReader(Charset.defaultCharset()).use { it.readText() }

        // Entries are separated by any whitespace, so an entry's path cannot contain spaces; empty
        // pieces from leading or trailing whitespace are dropped.
        val lines = read.split(Regex("\\s+")).filter { it.trim().isNotEmpty() }
        var data = mutableListOf<BackgroundSound>()

        var lastGroup: String? = null

        lines.forEach { line ->
            val parts = line.split("/")

            // Only entries with exactly four slash-separated parts are kept; parts[0] is ignored,
            // parts[1] becomes the group id.
            if (parts.size == 4) {
                val id = parts[1]
                val groupName = parts[2]
                val fileName = parts[3]

                if (fileName !in exclude) {

                    // A new group starts whenever the group name differs from that of the previous
                    // kept entry, so groups follow runs in file order; a name that reappears after
                    // another group gets a second group, and each group id comes from the first
                    // entry of its run.
                    if (groupName != lastGroup) {
                        //create new group
                        lastGroup = groupName
                        // A fresh list is created and passed to the new group, and the following
                        // entries of the run add their sounds to this same list.
                        data = mutableListOf()
                        val label = if (groupName.isNotEmpty()) {
                            groupName.substring(0, 1).uppercase(Locale.US) + groupName.substring(
                                1
                            )
                        } else groupName
                        result.add(
                            BackgroundSoundGroup(
                                id,
                                label,
                                data
                            )
                        )
                    }

                    // Example: "mixkit-rain-on-leaves-123.mp3" becomes "rain-on-leaves-123.mp3",
                    // then "rain on leaves 123.mp3", then "rain on leaves 123", then "rain on
                    // leaves " with the trailing space kept, and finally "Rain on leaves ".
                    val name = fileName.replace("mixkit-", "")
                        .replace("-", " ")
                        .replace(".wav", "").replace(".mp3", "").replace(
                            Regex("[0-9]+$"),
                            ""
                        )
                        .let { if (it.isNotEmpty()) it.substring(0, 1).uppercase() + it.substring(1) else it }


                    data.add(
                        BackgroundSound(
                            line,
                            name,
                            false
                        )
                    )
                }
            }
        }

        return result
    }

    fun getFavoriteSounds(): List<BackgroundSound> {
        if (favoriteLoaded) {
            return favoriteSounds
        }

        try {
            val data = mutableListOf<BackgroundSound>()
            val file = File(context.filesDir, FAVORITE_FILE_NAME)
            if (file.exists()) {
                val json = JSONObject(file.readText())
                val jsonSounds = json.getJSONArray("sounds")

                for (i in 0 until jsonSounds.length()) {
                    data.add(BackgroundSound.fromJson(jsonSounds.getJSONObject(i)))
                }
            }
            // Entries are added only after the whole file has parsed, so a malformed file adds
            // nothing rather than a partial list.
            favoriteSounds.addAll(data)
            favoriteLoaded = true
        } catch (e: Exception) {
        }

        return favoriteSounds
    }

    fun isFavorite(sound: BackgroundSound) = getFavoriteSounds().contains(sound)

    fun addFavorite(sound: BackgroundSound) {
        // Works on a copy and appends without a duplicate check, so adding the same sound twice
        // stores it twice.
        val newList = getFavoriteSounds().toMutableList()
        newList.add(sound)
        saveFavoriteSounds(newList)
    }

    fun removeFavorite(sound: BackgroundSound) {
        val newList = getFavoriteSounds().toMutableList()
        // Only the first matching entry is removed.
        newList.remove(sound)
        saveFavoriteSounds(newList)
    }

    private fun saveFavoriteSounds(sounds: MutableList<BackgroundSound>) {
        // The cache is replaced before writing, so if the write fails, memory and file disagree
        // until the next successful save.
        this.favoriteSounds = sounds
        try {
            val json = JSONObject()
            val soundsArray = JSONArray()

            sounds.map { it.toJson() }.forEach { soundsArray.put(it) }

            json.put("sounds", soundsArray)

            File(context.filesDir, FAVORITE_FILE_NAME).writeText(json.toString())
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val TAG = "BackgroundSoundManager"
        private const val FAVORITE_FILE_NAME = "favorite_bg_sound.json"

    }
}
