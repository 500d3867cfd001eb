package host

import android.media.AudioFormat
import android.media.AudioRecord
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.atomic.AtomicReference

/**
 * The device's AudioRecord: its minimum buffer is a whole number of frames (a quarter second) for the
 * channel count, where Robolectric's counts one channel; what it reads is the microphone that
 * ShadowAudioRecord.setSourceProvider feeds. Registered in robolectric.properties (in place of
 * ShadowAudioRecord, which can't be extended).
 */
@Implements(AudioRecord::class)
class MicAudioRecord {
    @RealObject private lateinit var record: AudioRecord

    @Implementation
    protected fun native_read_in_short_array(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int =
        ReflectionHelpers.getStaticField<AtomicReference<ShadowAudioRecord.AudioRecordSourceProvider>>(ShadowAudioRecord::class.java,
            "audioRecordSourceProvider").get().get(record).readInShortArray(data, offset, size, blocking)

    companion object {
        @JvmStatic
        @Implementation
        fun native_get_min_buff_size(sampleRate: Int, channels: Int, encoding: Int): Int =
            if (encoding == AudioFormat.ENCODING_PCM_16BIT) sampleRate / 4 * channels * 2 else AudioRecord.ERROR_BAD_VALUE
    }
}
