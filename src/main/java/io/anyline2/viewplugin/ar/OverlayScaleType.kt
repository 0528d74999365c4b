/*
 * Wraps a scale type config and adds its string form under "scaleType" to a JSON object only when
 * that key is missing.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.viewplugin.ar.config.OverlayScaleConfig.OverlayScaleTypeConfig
import org.json.JSONException
import org.json.JSONObject

data class OverlayScaleType(val overlayScaleTypeConfig: OverlayScaleTypeConfig) {

    enum class JsonAttributes(val attributeName: String) {
        ScaleType("scaleType")
    }

    @Throws(JSONException::class)
    fun mergeToJson(json: JSONObject) {
        // An existing key is left untouched, so a scaleType already in the JSON takes priority
        // over this config.
        if (!json.has(JsonAttributes.ScaleType.attributeName)) {
            json.put(JsonAttributes.ScaleType.attributeName, overlayScaleTypeConfig.toString())
        }
    }
}
