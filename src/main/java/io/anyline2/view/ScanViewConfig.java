package io.anyline2.view;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view-level part of a view config: its "cameraConfig" and "flashConfig" objects, each with
 * defaults when absent (back camera; no flash button).
 */
public class ScanViewConfig {
    public CameraConfig cameraConfig = new CameraConfig();
    public FlashConfig flashConfig = new FlashConfig();

    public ScanViewConfig(Context context, JSONObject viewConfig) throws JSONException {
        if (viewConfig.has("cameraConfig")) {
            cameraConfig = new CameraConfig(viewConfig.getJSONObject("cameraConfig"));
        }
        if (viewConfig.has("flashConfig")) {
            flashConfig = new FlashConfig(viewConfig.getJSONObject("flashConfig"));
        }
    }
}
