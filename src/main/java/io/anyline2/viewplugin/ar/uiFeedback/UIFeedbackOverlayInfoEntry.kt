/*
 * Holds a feedback message with a severity level and converts it to and from a JSON object under
 * the keys "level" and "message", so fromJson reads back what toJson writes.
 */
package io.anyline2.viewplugin.ar.uiFeedback

import org.json.JSONException
import org.json.JSONObject

data class UIFeedbackOverlayInfoEntry(val level: Level, val message: String) {
    enum class Level {
        Info,
        Warning,
        Error
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("level", level.name)
        json.put("message", message)
        return json
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): UIFeedbackOverlayInfoEntry {
            // A missing or unrecognised level string, including a case mismatch such as "warning",
            // falls back to Info rather than failing.
            val level = when (json.optString("level")) {
                Level.Info.name -> Level.Info
                Level.Warning.name -> Level.Warning
                Level.Error.name -> Level.Error
                else -> Level.Info
            }
            val message = json.optString("message")
            return UIFeedbackOverlayInfoEntry(level, message)
        }
    }
}
