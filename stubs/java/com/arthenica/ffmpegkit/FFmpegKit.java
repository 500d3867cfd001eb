/*
 * Stand-in for ffmpeg-kit's FFmpegKit (not served here): runs the host's ffmpeg with the same
 * arguments on a thread of its own, as ffmpeg-kit runs its native ffmpeg.
 */
package com.arthenica.ffmpegkit;

public class FFmpegKit {
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments,
            FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback) {
        FFmpegSession session = new FFmpegSession(arguments, completeCallback, logCallback);
        Thread thread = new Thread(session::run, "ffmpeg");
        thread.setDaemon(true);
        thread.start();
        return session;
    }
}
