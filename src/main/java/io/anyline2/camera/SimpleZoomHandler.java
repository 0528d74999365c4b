package io.anyline2.camera;

import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Zooms the camera with a pinch gesture on a view, in steps of {@code step} percent, between 1 and
 * the maximum zoom ratio.
 */
public class SimpleZoomHandler {

    public interface IZoomHandlerListener {
        void onZoomChanged(float zoomRatio);
    }

    private final int step;
    private final CameraController cameraController;
    private float maxZoom = 1f;
    private IZoomHandlerListener zoomHandlerListener;

    SimpleZoomHandler(View view, int step, CameraController cameraController) {
        this.step = step;
        this.cameraController = cameraController;
        ScaleGestureDetector detector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        return zoomBy(detector.getScaleFactor());
                    }
                });
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    /**
     * Applies the scale factor to the current zoom ratio, rounded to whole steps.
     *
     * @return false while the change is below one step of this handler or of the camera, so the
     *         gesture keeps accumulating
     */
    boolean zoomBy(float scaleFactor) {
        float current = cameraController.getZoomRatio();
        float target = Math.max(1f, Math.min(maxZoom, current * scaleFactor));
        float ratio = Math.round(target * 100f / step) * step / 100f;
        if (ratio == current) {
            return false;
        }
        cameraController.setZoomRatio(ratio);
        // The camera rounds down to its own zoom steps; while it stays on the same step, the
        // gesture keeps accumulating.
        float zoomed = cameraController.getZoomRatio();
        if (zoomed == current) {
            return false;
        }
        if (zoomHandlerListener != null) {
            zoomHandlerListener.onZoomChanged(zoomed);
        }
        return true;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setZoomHandlerListener(IZoomHandlerListener listener) {
        this.zoomHandlerListener = listener;
    }
}
