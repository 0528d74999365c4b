/*
 * Wraps construction of a SimpleZoomHandler: forView creates the handler at once, each setter
 * configures that same instance and returns the builder for chaining, and build hands the instance
 * out.
 */
package io.anyline2.camera;

import android.view.View;

/**
 * Simple builder to create a new simple zoom handler.
 */
public class SimpleZoomHandlerBuilder {

    private final SimpleZoomHandler zoomHandler;

    private SimpleZoomHandlerBuilder(View view, int step, CameraController cameraController) {
        zoomHandler = new SimpleZoomHandler(view, step, cameraController);
    }

    public static SimpleZoomHandlerBuilder forView(View view, int step, CameraController cameraController) {
        return new SimpleZoomHandlerBuilder(view, step, cameraController);
    }

    /**
     * Returns the same instance on every call, so setters used after build still change it.
     */
    public SimpleZoomHandler build() {
        return zoomHandler;
    }

    public SimpleZoomHandlerBuilder setMaxZoom(float maxZoom) {
        zoomHandler.setMaxZoom(maxZoom);
        return this;
    }

    public SimpleZoomHandlerBuilder setZoomListener(SimpleZoomHandler.IZoomHandlerListener listener) {
        zoomHandler.setZoomHandlerListener(listener);
        return this;
    }
}
