/* Stand-in for ffmpeg-kit's StreamInformation: one stream of ffprobe's report. */
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

public class StreamInformation {
    private final JSONObject json;

    StreamInformation(JSONObject json) {
        this.json = json;
    }

    /** "audio", "video", … */
    public String getType() {
        return json.optString("codec_type");
    }

    public Long getWidth() {
        return json.has("width") ? json.optLong("width") : null;
    }

    public Long getHeight() {
        return json.has("height") ? json.optLong("height") : null;
    }
}
