/* Stand-in for ffmpeg-kit's FFmpegSessionCompleteCallback: called once when a run ends. */
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
