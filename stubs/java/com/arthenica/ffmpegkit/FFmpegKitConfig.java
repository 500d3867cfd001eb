/* Stand-in for ffmpeg-kit's FFmpegKitConfig: splits a command into arguments as ffmpeg-kit does. */
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

public class FFmpegKitConfig {
    /** Spaces separate arguments except inside '…' or "…"; the quotes themselves are dropped. */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder argument = new StringBuilder();
        char quote = 0;
        boolean started = false;
        for (char c : command.toCharArray()) {
            if (quote == 0 && c == ' ') {
                if (started) arguments.add(argument.toString());
                argument.setLength(0);
                started = false;
            } else if (quote == 0 && (c == '\'' || c == '"')) {
                quote = c;
                started = true;
            } else if (c == quote) {
                quote = 0;
            } else {
                argument.append(c);
                started = true;
            }
        }
        if (started) arguments.add(argument.toString());
        return arguments.toArray(new String[0]);
    }
}
