/*
 * Holds a scale value and type and merges them into a JSON object, where scaleValue is always
 * overwritten but scaleType is only added if missing.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.viewplugin.ar.config.OverlayScaleConfig
import org.json.JSONException
import org.json.JSONObject

data class OverlayScale(val overlayScaleConfig: OverlayScaleConfig) {

    constructor(scaleValue: Float, scaleType: OverlayScaleType) : this(
        OverlayScaleConfig().apply {
            // Widening a Float to Double keeps float precision, e.g. 0.1f becomes about
            // 0.10000000149, not exactly 0.1.
            this.scaleValue = scaleValue.toDouble()
            this.scaleType = scaleType.overlayScaleTypeConfig
        }
    )

    enum class JsonAttributes(val attributeName: String) {
        ScaleValue("scaleValue")
    }

    @Throws(JSONException::class)
    fun mergeToJson(json: JSONObject) {
        json.put(JsonAttributes.ScaleValue.attributeName, overlayScaleConfig.scaleValue.toDouble())
        OverlayScaleType(overlayScaleConfig.scaleType).mergeToJson(json)
    }
}
