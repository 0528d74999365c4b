/*
 * Computes how many degrees a camera image must be turned to match the current display
 * orientation, from the display rotation and the camera's own display rotation.
 */
package io.anyline2.util;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import io.anyline2.camera.CameraUtil;

public class ImageUtil {
    /**
     * Maps Surface rotation constants to degrees; get returns 0 for any key not stored.
     */
    private static final SparseIntArray rotationDegrees = new SparseIntArray();

    static {
        rotationDegrees.append(Surface.ROTATION_0, 0);
        rotationDegrees.append(Surface.ROTATION_90, 90);
        rotationDegrees.append(Surface.ROTATION_180, 180);
        rotationDegrees.append(Surface.ROTATION_270, 270);
    }

    public static int getRotationCompensation(Context context, int cameraId, boolean isFrontCamera) {
        int deviceRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int rotationCompensation = rotationDegrees.get(deviceRotation);
        int cameraDisplayRotation = CameraUtil.getCameraDisplayRotation(context, cameraId);
        if (isFrontCamera) {
            // Front cameras add the two angles and back cameras subtract them. For a camera
            // rotation of 90 and a device rotation of 270, the front gives 0 and the back gives
            // (90 - 270 + 360) % 360 = 180.
            return (cameraDisplayRotation + rotationCompensation) % 360;
        } else {
            return (cameraDisplayRotation - rotationCompensation + 360) % 360;
        }
    }
}
