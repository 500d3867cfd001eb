/*
 * Stand-in for ffmpeg-kit's FFprobeKit (not served here): runs the host's ffprobe and reads its
 * JSON report, as ffmpeg-kit does with its native ffprobe.
 */
package com.arthenica.ffmpegkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

public class FFprobeKit {
    public static MediaInformationSession getMediaInformation(String path) {
        MediaInformation information = null;
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-hide_banner", "-print_format", "json",
                    "-show_format", "-show_streams", "-i", path).redirectInput(new File("/dev/null"))
                    .redirectError(new File("/dev/null")).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            if (process.waitFor() == 0) {
                information = new MediaInformation(new JSONObject(out.toString(StandardCharsets.UTF_8)));
            }
        } catch (Exception ignored) {
            // No information, as ffmpeg-kit gives for a file it can't read.
        }
        return new MediaInformationSession(information);
    }
}
