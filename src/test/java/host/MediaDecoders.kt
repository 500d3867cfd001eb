package host

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * The device's media decoders, which under Robolectric know only what code registers: MediaExtractor,
 * MediaMetadataRetriever and MediaPlayer answer what ffprobe reads from the file (or the uri's bytes)
 * each time one is opened. Registered in robolectric.properties.
 */
@Implements(MediaExtractor::class)
class ProbedMediaExtractor : ShadowMediaExtractor() {
    /** The file's audio and video tracks (mime, sample rate and channels or size, duration), without samples. */
    private fun register(source: DataSource, probe: Probe) {
        ReflectionHelpers.getStaticField<MutableMap<DataSource, *>>(ShadowMediaExtractor::class.java, "tracksMap").remove(source)
        for (s in probe.streams) {
            if (s.optJSONObject("disposition")?.optInt("attached_pic") == 1) continue // cover art is no track
            val mime = probe.mime(s)
            val format = when (s.optString("codec_type")) {
                "audio" -> MediaFormat.createAudioFormat(mime, s.optInt("sample_rate"), s.optInt("channels"))
                "video" -> MediaFormat.createVideoFormat(mime, s.optInt("width"), s.optInt("height"))
                else -> continue
            }
            (s.optString("duration").toDoubleOrNull() ?: probe.seconds)?.let { format.setLong(MediaFormat.KEY_DURATION, (it * 1e6).toLong()) }
            addTrack(source, format, ByteArray(0))
        }
    }

    @Implementation
    override fun setDataSource(path: String) {
        register(DataSource.toDataSource(path), Probe(File(path)))
        super.setDataSource(path)
    }

    @Implementation
    override fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?) {
        register(DataSource.toDataSource(context, uri, headers), Probe.of(context, uri))
        super.setDataSource(context, uri, headers)
    }
}

@Implements(MediaMetadataRetriever::class)
class ProbedMetadataRetriever : ShadowMediaMetadataRetriever() {
    /** The first video stream's width, height and rotation (clockwise degrees); none for a file without picture. */
    private fun register(source: DataSource, probe: Probe) {
        val video = probe.streams.firstOrNull { it.optString("codec_type") == "video" }
        val turn = video?.optJSONArray("side_data_list")?.let { l -> (0 until l.length()).firstNotNullOfOrNull { l.getJSONObject(it).opt("rotation") as? Number } }
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, video?.optString("width"))
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, video?.optString("height"))
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, video?.let { Math.floorMod(-(turn?.toInt() ?: 0), 360).toString() })
    }

    @Implementation
    override fun setDataSource(path: String) {
        register(DataSource.toDataSource(path), Probe(File(path)))
        super.setDataSource(path)
    }

    @Implementation
    override fun setDataSource(context: Context, uri: Uri) {
        register(DataSource.toDataSource(context, uri), Probe.of(context, uri))
        super.setDataSource(context, uri)
    }
}

@Implements(MediaPlayer::class)
class ProbedMediaPlayer : ShadowMediaPlayer() {
    /** The file's length; a source that can't be read throws, as a device's does. */
    @Implementation
    override fun setDataSource(context: Context, uri: Uri) {
        val millis = ((Probe.of(context, uri).seconds ?: 0.0) * 1000).toInt()
        addMediaInfo(DataSource.toDataSource(context, uri), ShadowMediaPlayer.MediaInfo(millis, 0))
        super.setDataSource(context, uri)
    }
}

/** ffprobe's report of a media file's streams and length; IOException when the file is missing or no media. */
class Probe(file: File) {
    val streams: List<JSONObject>
    val seconds: Double?

    init {
        if (!file.isFile) throw FileNotFoundException(file.path)
        val ffprobe = ProcessBuilder("ffprobe", "-v", "error", "-of", "json", "-show_format", "-show_streams", file.path)
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        val json = JSONObject(ffprobe.inputStream.bufferedReader().readText().ifBlank { "{}" })
        if (ffprobe.waitFor() != 0) throw IOException("not a media file: $file")
        val list = json.optJSONArray("streams")
        streams = (0 until (list?.length() ?: 0)).map { list!!.getJSONObject(it) }
        seconds = json.optJSONObject("format")?.optString("duration")?.toDoubleOrNull()
    }

    /** The mime type a device's extractor gives the stream's codec. */
    fun mime(stream: JSONObject): String = stream.optString("codec_name").let { codec ->
        MIMES[codec] ?: if (codec.startsWith("pcm_")) "audio/raw" else "${stream.optString("codec_type")}/$codec"
    }

    companion object {
        private val MIMES = mapOf("aac" to "audio/mp4a-latm", "mp3" to "audio/mpeg", "amr_nb" to "audio/3gpp", "amr_wb" to "audio/amr-wb",
            "vorbis" to "audio/vorbis", "opus" to "audio/opus", "flac" to "audio/flac", "h264" to "video/avc", "hevc" to "video/hevc",
            "mpeg4" to "video/mp4v-es", "h263" to "video/3gpp", "vp8" to "video/x-vnd.on2.vp8", "vp9" to "video/x-vnd.on2.vp9")

        /** A file uri's file, or another uri's bytes as the content resolver gives them. */
        fun of(context: Context, uri: Uri): Probe {
            if (uri.scheme == "file") return Probe(File(uri.path!!))
            val copy = File.createTempFile("probe", null)
            try {
                context.contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
                return Probe(copy)
            } finally {
                copy.delete()
            }
        }
    }
}
