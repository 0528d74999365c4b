/*
 * Bundles camera settings with defaults: a 1280x720 preview, a 1920x1080 picture, the back lens,
 * zoom ratio 1 up to 5 with the pinch gesture off, and no fallback facings. CameraView reads the
 * sizes, facings and zoom ratio when it opens a camera, and the gesture flag and maximum zoom when
 * a config is set.
 */
package io.anyline2.camera;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera settings the camera view applies when it opens the camera.
 */
public class CameraConfig {
    /**
     * The sizes are targets only. CameraView picks the supported size with the smallest summed
     * width and height difference.
     */
    private CameraSize previewSize = new CameraSize(1280, 720);
    private CameraSize highResolutionPictureSize = new CameraSize(1920, 1080);
    private boolean zoomGestureEnabled = false;
    /**
     * A multiple of the unzoomed view, e.g. 1.5. CameraController sets the largest supported step
     * at or below it.
     */
    private float zoomRatio = 1f;
    private float maxZoomRatio = 5f;
    private float focalLength = 0f;
    private float maxFocalLength = 0f;
    private int lensFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Facings are tried in list order after lensFacing. The getter returns this list itself, and
     * it must not be null because CameraView adds all its elements.
     */
    private List<Integer> fallbackLensFacings = new ArrayList<>();

    public CameraSize getPreviewSize() {
        return previewSize;
    }

    public void setPreviewSize(CameraSize previewSize) {
        this.previewSize = previewSize;
    }

    public CameraSize getHighResolutionPictureSize() {
        return highResolutionPictureSize;
    }

    public void setHighResolutionPictureSize(CameraSize highResolutionPictureSize) {
        this.highResolutionPictureSize = highResolutionPictureSize;
    }

    public boolean isZoomGestureEnabled() {
        return zoomGestureEnabled;
    }

    public void setZoomGestureEnabled(boolean zoomGestureEnabled) {
        this.zoomGestureEnabled = zoomGestureEnabled;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public float getMaxZoomRatio() {
        return maxZoomRatio;
    }

    public void setMaxZoomRatio(float maxZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
    }

    public void setFocalLength(float focalLength) {
        this.focalLength = focalLength;
    }

    public void setMaxFocalLength(float maxFocalLength) {
        this.maxFocalLength = maxFocalLength;
    }

    /**
     * @return a Camera.CameraInfo.CAMERA_FACING_* value
     */
    public int getLensFacing() {
        return lensFacing;
    }

    public void setLensFacing(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public List<Integer> getFallbackLensFacings() {
        return fallbackLensFacings;
    }

    public void setFallbackLensFacings(List<Integer> fallbackLensFacings) {
        this.fallbackLensFacings = fallbackLensFacings;
    }
}
