package io.anyline2.view;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Flash button settings of the view config ("flashConfig": mode none, manual or auto; alignment
 * top, top_left, top_right, bottom, bottom_left or bottom_right).
 */
public class FlashConfig {

    public enum FlashMode { NONE, MANUAL, AUTO }

    public enum FlashAlignment { TOP, TOP_LEFT, TOP_RIGHT, BOTTOM, BOTTOM_LEFT, BOTTOM_RIGHT }

    private FlashMode mode = FlashMode.NONE;
    private FlashAlignment alignment = FlashAlignment.BOTTOM_RIGHT;

    public FlashConfig() {
    }

    /**
     * @throws IllegalArgumentException for a mode or alignment name that does not exist
     */
    public FlashConfig(JSONObject json) {
        if (json.has("mode")) {
            mode = FlashMode.valueOf(json.optString("mode").toUpperCase(Locale.ROOT));
        }
        if (json.has("alignment")) {
            alignment = FlashAlignment.valueOf(json.optString("alignment").toUpperCase(Locale.ROOT));
        }
    }

    public FlashMode getMode() {
        return mode;
    }

    public FlashAlignment getAlignment() {
        return alignment;
    }
}
