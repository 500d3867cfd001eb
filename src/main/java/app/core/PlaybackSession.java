/*
 * Pairs a tag with an optional wrapped LogSessionId, and the constructors split by SDK level:
 * tag-only below API 31, holder-based otherwise. equals and hashCode cover the tag, the holder and
 * a per-instance token.
 */
package app.core;

import android.media.metrics.LogSessionId;

import java.util.Objects;

/**
 * A playback session, optionally carrying a {@link LogSessionId} on API &gt;= 31.
 */
public final class PlaybackSession {

    /**
     * A playback session id, on devices running API >= 31.
     */
    public final SessionIdHolder sessionId;
    public final String tag;
    /**
     * The token is new for each instance and is compared with Object.equals, which is identity, so
     * two sessions are equal only when they are the same object.
     */
    public final Object equalityToken;

    /**
     * The playback session id, wrapping the {@link LogSessionId} instance.
     */
    public static final class SessionIdHolder {
        public static final SessionIdHolder empty =
                new SessionIdHolder(LogSessionId.LOG_SESSION_ID_NONE);
        public final LogSessionId logSessionId;

        public SessionIdHolder(LogSessionId logSessionId) {
            this.logSessionId = logSessionId;
        }
    }

    static {
        // Builds one session to suit the device, so the tag-only constructor runs only where its
        // SDK test passes, and the API 31 holder constant is touched only on 31 and up.
        if (v5.PlayerConstants.SDK_INT < 31) {
            new PlaybackSession("");
        } else {
            new PlaybackSession(SessionIdHolder.empty, "");
        }
    }

    public PlaybackSession(LogSessionId logSessionId, String tag) {
        this(new SessionIdHolder(logSessionId), tag);
    }

    public PlaybackSession(SessionIdHolder sessionIdHolder, String tag) {
        this.sessionId = sessionIdHolder;
        this.tag = tag;
        this.equalityToken = new Object();
    }

    public PlaybackSession(String tag) {
        // Passes whether SDK_INT is below 31 to j_2.g before any field is set; this constructor
        // leaves sessionId null.
        com.google.gson.internal.j_2.g(v5.PlayerConstants.SDK_INT < 31);
        this.tag = tag;
        this.sessionId = null;
        this.equalityToken = new Object();
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PlaybackSession)) {
            return false;
        }
        PlaybackSession playbackSession = (PlaybackSession) object;
        return Objects.equals(this.tag, playbackSession.tag)
                && Objects.equals(this.sessionId, playbackSession.sessionId)
                && Objects.equals(this.equalityToken, playbackSession.equalityToken);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.tag, this.sessionId, this.equalityToken);
    }
}
