/* Stand-in for ffmpeg-kit's Statistics: the media time (ms) a progress line reports. */
package com.arthenica.ffmpegkit;

public class Statistics {
    private final double time;

    Statistics(double time) {
        this.time = time;
    }

    public double getTime() {
        return time;
    }
}
