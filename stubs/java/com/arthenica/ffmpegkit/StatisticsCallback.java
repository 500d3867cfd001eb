/* Stand-in for ffmpeg-kit's StatisticsCallback: called for each progress line ffmpeg writes. */
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
