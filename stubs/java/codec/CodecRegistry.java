// Stand-in for a renamed copy of ExoPlayer/Media3 (compiled into the app, published under no such name): MediaCodecUtil; the query goes to ExoPlayer's own.
package codec;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.List;

public final class CodecRegistry {
    public static List findDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws QueryException {
        try {
            return MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            throw new QueryException(e);
        }
    }

    public static final class QueryException extends Exception {
        QueryException(Throwable cause) {
            super(cause);
        }
    }
}
