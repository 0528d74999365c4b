/*
 * Wraps one of nine anchor positions and splits it into a horizontal and a vertical part, or
 * builds it back from such a pair. The two property mappings and the secondary constructor are
 * inverses, so each of the nine configs matches exactly one (x, y) pair. mergeToJson writes the
 * config under "anchor" only when that key is absent, so a value already in the JSON is kept.
 */
package io.anyline2.viewplugin.ar

import io.anyline2.viewplugin.ar.config.OverlayConfig.OverlayAnchorConfig
import io.anyline2.viewplugin.ar.config.OverlayConfig.OverlayAnchorConfig.*
import org.json.JSONException
import org.json.JSONObject

data class OverlayAnchor(
    val overlayAnchorConfig: OverlayAnchorConfig
) {

    /**
     * Picks the column of the grid, e.g. BOTTOM_RIGHT gives RIGHT.
     */
    internal val xAnchor = when (overlayAnchorConfig) {
        TOP_LEFT, CENTER_LEFT, BOTTOM_LEFT -> XAnchor.LEFT
        TOP_CENTER, CENTER, BOTTOM_CENTER -> XAnchor.CENTER
        TOP_RIGHT, CENTER_RIGHT, BOTTOM_RIGHT -> XAnchor.RIGHT
    }

    /**
     * Picks the row of the grid, e.g. BOTTOM_RIGHT gives BOTTOM.
     */
    internal val yAnchor = when (overlayAnchorConfig) {
        TOP_LEFT, TOP_CENTER, TOP_RIGHT -> YAnchor.TOP
        CENTER_LEFT, CENTER, CENTER_RIGHT -> YAnchor.CENTER
        BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT -> YAnchor.BOTTOM
    }

    /**
     * Takes y first, then x: (BOTTOM, LEFT) gives BOTTOM_LEFT, whose xAnchor and yAnchor read back
     * as LEFT and BOTTOM.
     */
    constructor(yAnchor: YAnchor, xAnchor: XAnchor) : this(
        when (xAnchor) {
            XAnchor.LEFT -> when (yAnchor) {
                YAnchor.TOP -> TOP_LEFT
                YAnchor.CENTER -> CENTER_LEFT
                YAnchor.BOTTOM -> BOTTOM_LEFT
            }
            XAnchor.CENTER -> when (yAnchor) {
                YAnchor.TOP -> TOP_CENTER
                YAnchor.CENTER -> CENTER
                YAnchor.BOTTOM -> BOTTOM_CENTER
            }
            XAnchor.RIGHT -> when (yAnchor) {
                YAnchor.TOP -> TOP_RIGHT
                YAnchor.CENTER -> CENTER_RIGHT
                YAnchor.BOTTOM -> BOTTOM_RIGHT
            }
        }
    )

    enum class JsonAttributes(val attributeName: String) {
        Anchor("anchor"),
    }

    @Throws(JSONException::class)
    fun mergeToJson(json: JSONObject) {
        if (!json.has(JsonAttributes.Anchor.attributeName)) {
            json.put(JsonAttributes.Anchor.attributeName, overlayAnchorConfig.toString())
        }
    }

    enum class XAnchor {
        LEFT, CENTER, RIGHT,
    }

    enum class YAnchor {
        TOP, CENTER, BOTTOM
    }
}
