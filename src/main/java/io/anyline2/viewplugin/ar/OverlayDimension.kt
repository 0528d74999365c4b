/*
 * Combines an X scale and a Y scale config into one dimension, built either from a config or from
 * two OverlayScale objects. asOrderedList returns the two axes in an order chosen by the Y scale
 * type. mergeToJson writes each scale into its own nested "scaleX" or "scaleY" object in the given
 * JSON.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.viewplugin.ar.config.OverlayDimensionConfig
import io.anyline2.viewplugin.ar.config.OverlayScaleConfig
import org.json.JSONException
import org.json.JSONObject

data class OverlayDimension(val overlayDimensionConfig: OverlayDimensionConfig) {
    constructor(scaleX: OverlayScale, scaleY: OverlayScale) : this(
        OverlayDimensionConfig().apply {
            this.scaleX = scaleX.overlayScaleConfig
            this.scaleY = scaleY.overlayScaleConfig
        }
    )

    // The X axis comes first when Y keeps the ratio, otherwise Y comes first
    internal fun asOrderedList(): List<Pair<OverlayAxis, OverlayScale>> {
        // Only the Y type is checked, so when both axes are KEEP_RATIO, X is still listed first.
        return if (overlayDimensionConfig.scaleY.scaleType == OverlayScaleConfig.OverlayScaleTypeConfig.KEEP_RATIO) {
            listOf(
                OverlayAxis.X to OverlayScale(overlayDimensionConfig.scaleX),
                OverlayAxis.Y to OverlayScale(overlayDimensionConfig.scaleY)
            )
        } else {
            listOf(
                OverlayAxis.Y to OverlayScale(overlayDimensionConfig.scaleY),
                OverlayAxis.X to OverlayScale(overlayDimensionConfig.scaleX)
            )
        }
    }

    enum class JsonAttributes(val attributeName: String) {
        ScaleX("scaleX"),
        ScaleY("scaleY")
    }

    @Throws(JSONException::class)
    fun mergeToJson(json: JSONObject) {
        // optJSONObject yields null when the key is missing or not an object, and a fresh object
        // is used then; an existing nested object is edited and put back, so its scaleType
        // survives.
        val jsonScaleX = json.optJSONObject(JsonAttributes.ScaleX.attributeName) ?: JSONObject()
        OverlayScale(overlayDimensionConfig.scaleX).mergeToJson(jsonScaleX)
        json.put(JsonAttributes.ScaleX.attributeName, jsonScaleX)

        // Same steps as for X, so each axis is merged independently of the other.
        val jsonScaleY = json.optJSONObject(JsonAttributes.ScaleY.attributeName) ?: JSONObject()
        OverlayScale(overlayDimensionConfig.scaleY).mergeToJson(jsonScaleY)
        json.put(JsonAttributes.ScaleY.attributeName, jsonScaleY)
    }
}
