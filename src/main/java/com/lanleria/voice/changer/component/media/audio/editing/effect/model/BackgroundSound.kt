/*
 * A background sound entry that round-trips through JSON, writing path and name only when they are
 * set.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.model

import org.json.JSONException
import org.json.JSONObject

data class BackgroundSound(
    val path: String?,
    val name: String? = null,
    val header: Boolean = false
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jObj = JSONObject()
        path?.let { jObj.put("path", it) }
        name?.let { jObj.put("name", it) }
        // header is always written, even when false.
        jObj.put("header", header)
        return jObj
    }

    companion object {
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): BackgroundSound {
            // Missing keys come back as null or false, matching toJson, which omits null fields.
            val path = if (json.has("path")) json.getString("path") else null
            val name = if (json.has("name")) json.getString("name") else null
            val header = if (json.has("header")) json.getBoolean("header") else false
            return BackgroundSound(path, name, header)
        }
    }
}
