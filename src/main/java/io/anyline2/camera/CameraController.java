package io.anyline2.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Holds the open camera and controls its torch and zoom. The listener hears each time a camera
 * has been opened and its preview started.
 */
public class CameraController {

    public interface CameraControllerListener {
        void onCameraOpened();
    }

    private CameraControllerListener cameraControllerListener;
    private Camera camera;

    public void setCameraControllerListener(CameraControllerListener listener) {
        this.cameraControllerListener = listener;
    }

    void setCamera(Camera camera) {
        synchronized (this) {
            this.camera = camera;
        }
        if (camera != null && cameraControllerListener != null) {
            cameraControllerListener.onCameraOpened();
        }
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    /**
     * Switches the torch on or off.
     *
     * @return false when no camera is open or it has no torch
     */
    public synchronized boolean setTorch(boolean on) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes == null || !flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            return false;
        }
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        return true;
    }

    /**
     * Sets the largest zoom step of the camera whose ratio does not exceed the given ratio.
     */
    public synchronized void setZoomRatio(float ratio) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        List<Integer> ratios = parameters.getZoomRatios();
        int zoom = 0;
        for (int i = 0; i < ratios.size() && i <= parameters.getMaxZoom(); i++) {
            if (ratios.get(i) <= Math.round(ratio * 100)) {
                zoom = i;
            }
        }
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }

    /**
     * @return the current zoom ratio, 1 without a camera or zoom support
     */
    public synchronized float getZoomRatio() {
        if (camera == null || !camera.getParameters().isZoomSupported()) {
            return 1f;
        }
        Camera.Parameters parameters = camera.getParameters();
        return parameters.getZoomRatios().get(parameters.getZoom()) / 100f;
    }
}
