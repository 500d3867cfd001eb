/* Stand-in for ffmpeg-kit's LogCallback: called for each line ffmpeg writes. */
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
