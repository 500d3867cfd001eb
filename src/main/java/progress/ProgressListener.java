package progress;

/**
 * Hears an ffmpeg run: the media time done so far in ms, then success or failure. Every failure
 * comes with an exception.
 */
public interface ProgressListener {
    void onProgress(long duration);

    void onSuccess();

    void onFailure(Exception error);
}
