package io.anyline2.camera;

import android.content.Context;
import android.hardware.Camera;

public class CameraUtil {

    /**
     * Returns the sensor orientation of the camera in degrees (0, 90, 180 or 270).
     */
    public static int getCameraDisplayRotation(Context context, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }
}
