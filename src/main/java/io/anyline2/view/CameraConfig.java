/*
 * Holds the camera preferences that a view config may set. Each starts at a built-in default, and
 * the JSON constructor overwrites it only for keys that are present with a usable value. The
 * no-argument constructor keeps every default and an empty fallback list. Lens names go through
 * one mapping that turns "front" into the front-facing camera constant and everything else into
 * the back-facing one.
 */
package io.anyline2.view;

import android.hardware.Camera;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera settings of the view config ("cameraConfig"): previewSize and pictureSize
 * ({"width","height"}), zoomGesture, zoomRatio, maxZoomRatio, focalLength, maxFocalLength,
 * lensFacing ("back" or "front") and fallbackLensFacings (a list of those).
 */
public class CameraConfig {
    private int preferredPreviewWidth = 1280;
    private int preferredPreviewHeight = 720;
    private int preferredPictureWidth = 1920;
    private int preferredPictureHeight = 1080;
    private boolean zoomGestureEnabled = false;
    private float zoomRatio = 1f;
    private float maxZoomRatio = 5f;
    private float focalLength = 0f;
    private float maxFocalLength = 0f;
    private int defaultLensFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private final List<Integer> fallbackLensFacings = new ArrayList<>();

    public CameraConfig() {
    }

    /**
     * Missing keys, and values that cannot be read as the field's type, leave the default in
     * place, because each opt call gets the current value as its fallback.
     */
    public CameraConfig(JSONObject json) {
        JSONObject previewSize = json.optJSONObject("previewSize");
        if (previewSize != null) {
            preferredPreviewWidth = previewSize.optInt("width", preferredPreviewWidth);
            preferredPreviewHeight = previewSize.optInt("height", preferredPreviewHeight);
        }
        JSONObject pictureSize = json.optJSONObject("pictureSize");
        if (pictureSize != null) {
            preferredPictureWidth = pictureSize.optInt("width", preferredPictureWidth);
            preferredPictureHeight = pictureSize.optInt("height", preferredPictureHeight);
        }
        zoomGestureEnabled = json.optBoolean("zoomGesture", zoomGestureEnabled);
        zoomRatio = (float) json.optDouble("zoomRatio", zoomRatio);
        maxZoomRatio = (float) json.optDouble("maxZoomRatio", maxZoomRatio);
        focalLength = (float) json.optDouble("focalLength", focalLength);
        maxFocalLength = (float) json.optDouble("maxFocalLength", maxFocalLength);
        // An absent lensFacing reads as "back", and an unknown name such as "side" also maps to
        // the back camera.
        defaultLensFacing = lensFacing(json.optString("lensFacing", "back"));
        JSONArray fallbacks = json.optJSONArray("fallbackLensFacings");
        // The null check in the loop condition leaves the list empty when fallbackLensFacings is
        // absent or not an array. Entries keep their order, and duplicates are kept.
        for (int i = 0; fallbacks != null && i < fallbacks.length(); i++) {
            fallbackLensFacings.add(lensFacing(fallbacks.optString(i)));
        }
    }

    /**
     * The comparison ignores case, so "FRONT" also selects the front camera.
     */
    private static int lensFacing(String name) {
        return "front".equalsIgnoreCase(name) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    public int getPreferredPreviewWidth() {
        return preferredPreviewWidth;
    }

    public int getPreferredPreviewHeight() {
        return preferredPreviewHeight;
    }

    public int getPreferredPictureWidth() {
        return preferredPictureWidth;
    }

    public int getPreferredPictureHeight() {
        return preferredPictureHeight;
    }

    public boolean isZoomGestureEnabled() {
        return zoomGestureEnabled;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    public float getFocalLength() {
        return focalLength;
    }

    public float getMaxFocalLength() {
        return maxFocalLength;
    }

    public int getDefaultLensFacing() {
        return defaultLensFacing;
    }

    public List<Integer> getFallbackLensFacings() {
        // Returns the internal list itself, so changes made by a caller change this config.
        return fallbackLensFacings;
    }
}
