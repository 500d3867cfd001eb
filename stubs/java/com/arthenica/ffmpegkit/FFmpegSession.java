/*
 * Stand-in for ffmpeg-kit's FFmpegSession: one run of the host's ffmpeg. Each line ffmpeg writes
 * goes to the log callback, and the exit code to the complete callback.
 */
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the host's ffmpeg and splits its output into lines. A run that cannot start or be read
 * sends the exception's text to the log callback as one line, whereas ffmpeg-kit keeps it as the
 * session's fail stack trace.
 */
public class FFmpegSession {
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final LogCallback logCallback;
    private volatile ReturnCode returnCode;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
    }

    /** Null when ffmpeg could not be run. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    void run() {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectInput(new File("/dev/null")).start();
            Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            for (int c; (c = reader.read()) != -1; ) {
                if (c == '\n' || c == '\r') {
                    deliver(line);
                } else {
                    line.append((char) c);
                }
            }
            deliver(line);
            returnCode = new ReturnCode(process.waitFor());
        } catch (Exception e) {
            if (logCallback != null) logCallback.apply(new Log(e.toString()));
        }
        if (completeCallback != null) completeCallback.apply(this);
    }

    private void deliver(StringBuilder line) {
        if (line.length() == 0) return;
        String message = line.toString();
        line.setLength(0);
        if (logCallback != null) logCallback.apply(new Log(message));
    }
}
