/*
 * Drives the android.hardware.Camera API for a view. openCameraInBackground finds a camera by
 * facing, sets the nearest sizes, NV21 frames and display rotation, starts the preview and hands
 * the camera to cameraController. onLayout sizes the SurfaceView so the frame covers the view and
 * places it by the crop gravity; other children fill the view. Each preview frame goes as an
 * upright copy to the image listeners, and to the barcode detector while detection is enabled and
 * idle. Detaching releases the camera, and setting a config that arrives while a camera is open
 * reopens it.
 */
package io.anyline2.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import io.anyline.plugin.barcode.BarcodeFormat;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline2.Event;
import io.anyline2.Mapper;
import io.anyline2.core.AnylineException;
import io.anyline2.image.AnylineImage;
import io.anyline2.image.ImageProvider;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.model.AnylineYuvImage;
import io.anyline2.util.ImageUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The camera preview. Opens the camera (android.hardware.Camera), shows its preview scaled to cover
 * the view (cropped at the centre, top or bottom by the preview crop gravity) and hands each
 * preview frame, turned upright, to its image listeners, each as an image of its own. While
 * barcode detection is enabled, frames also go to the barcode detector, whose results reach the
 * barcode listeners.
 */
public class CameraView extends ViewGroup implements ImageProvider, NativeBarcodeProvider, Camera.PreviewCallback, SurfaceHolder.Callback {
    private static final String TAG = "CameraView";
    /**
     * Step size given to the pinch-zoom handler built in setPreferredCameraConfig.
     */
    private static final int ZOOM_STEP_PERCENT = 10;

    /** The bounds of the preview surface inside this view. */
    public int layoutLeft, layoutTop, layoutRight, layoutBottom;
    /**
     * Public so callers can use the torch and zoom. Only openCameraInBackground and releaseCamera
     * set its camera.
     */
    public final CameraController cameraController = new CameraController();
    /**
     * Maps detector format ints to formats; any value without a constant becomes UNKNOWN.
     */
    public final Mapper<Integer, BarcodeFormat> barcodeFormatMapper = BarcodeFormat::fromBarcodeFormatInt;
    /**
     * A plain list. Adding and removing lock on the list itself.
     */
    public final List<Event<Pair<AnylineYuvImage, BarcodeResult>>> barcodeResultListeners = new ArrayList<>();

    /**
     * Copy-on-write, so listeners can be added or removed from other threads while onPreviewFrame
     * iterates over a snapshot.
     */
    private final List<Event<AnylineImage>> imageListeners = new CopyOnWriteArrayList<>();
    private final NativeBarcodeDetector nativeBarcodeDetector = new NativeBarcodeDetector();
    private final ImageReceiver imageReceiver = new ImageReceiver();
    private final SurfaceView surfaceView;
    private CameraConfig preferredCameraConfig = new CameraConfig();
    private SurfaceHolder surfaceHolder;
    /**
     * All three stay 0 until a camera is open, which the frame size and scale getters check.
     * orientation is in degrees.
     */
    private int previewWidth, previewHeight, orientation;
    private boolean frontFacing;
    /**
     * 0, the default, centres the surface.
     */
    private int previewCropGravity;

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView);
    }

    /**
     * Opens the camera of the preferred lens facing (or of a fallback facing), applies the
     * preferred config and starts the preview. Blocks; call it off the main thread.
     *
     * @return false when there is no such camera or it cannot be opened
     */
    public synchronized boolean openCameraInBackground() {
        // Synchronized with releaseCamera and the surface callbacks, so the camera and holder
        // cannot change during an open.
        int cameraId = findCamera();
        if (cameraId < 0) {
            Log.e(TAG, "No camera of the configured lens facing");
            return false;
        }
        Camera camera;
        try {
            // Every step up to startPreview is in the try, so a camera in use or a rejected
            // parameter returns false.
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            frontFacing = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            orientation = ImageUtil.getRotationCompensation(getContext(), cameraId, frontFacing);
            Camera.Parameters parameters = camera.getParameters();
            // Nearest supported sizes are chosen, as closest computes.
            Camera.Size previewSize = closest(parameters.getSupportedPreviewSizes(), preferredCameraConfig.getPreviewSize());
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            Camera.Size pictureSize = closest(parameters.getSupportedPictureSizes(), preferredCameraConfig.getHighResolutionPictureSize());
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            // NV21 matches the format onPreviewFrame uses to build each AnylineYuvImage.
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            // Front cameras take the complement: orientation 270 gives (360-270)%360 = 90, and 0
            // stays 0 because of the %360.
            camera.setDisplayOrientation(frontFacing ? (360 - orientation) % 360 : orientation);
            // Without a surface yet, surfaceCreated attaches the preview later.
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Unable to open the camera", e);
            return false;
        }
        // The controller gets the camera only after the preview runs, so onCameraOpened sees a
        // live preview. The zoom comes after because setZoomRatio needs the camera.
        cameraController.setCamera(camera);
        cameraController.setZoomRatio(preferredCameraConfig.getZoomRatio());
        // Posted because this runs off the main thread, and the new frame size changes the layout.
        post(this::requestLayout);
        return true;
    }

    /**
     * Tries the preferred facing first, then the fallbacks in order, and returns the lowest camera
     * id of the first facing found, or -1. With back preferred and [front] as fallback, a
     * front-only device yields its front camera.
     */
    private int findCamera() {
        List<Integer> facings = new ArrayList<>();
        facings.add(preferredCameraConfig.getLensFacing());
        facings.addAll(preferredCameraConfig.getFallbackLensFacings());
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int facing : facings) {
            for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
                Camera.getCameraInfo(id, info);
                if (info.facing == facing) {
                    return id;
                }
            }
        }
        return -1;
    }

    /**
     * Distance is the summed width and height difference, and ties keep the earlier size. For
     * 1280x720, 1024x768 (304) beats 1920x1080 (1000). sizes must be non-empty.
     */
    private static Camera.Size closest(List<Camera.Size> sizes, CameraSize wanted) {
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - wanted.getWidth()) + Math.abs(size.height - wanted.getHeight())
                    < Math.abs(best.width - wanted.getWidth()) + Math.abs(best.height - wanted.getHeight())) {
                best = size;
            }
        }
        return best;
    }

    /**
     * Stops the preview and releases the camera.
     */
    private synchronized void releaseCamera() {
        Camera camera = cameraController.getCamera();
        if (camera != null) {
            // The controller is cleared first so torch and zoom calls stop seeing the camera. The
            // callback is removed so no frame arrives for a released camera.
            cameraController.setCamera(null);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detection is stopped before the camera goes away.
        nativeBarcodeDetector.disableBarcodeDetection();
        releaseCamera();
    }

    public CameraConfig getPreferredCameraConfig() {
        return preferredCameraConfig;
    }

    /**
     * Sets the config, and reopens an open camera with it. Call it on the main thread.
     */
    public void setPreferredCameraConfig(CameraConfig cameraConfig) {
        this.preferredCameraConfig = cameraConfig;
        // Turning the gesture off clears any touch listener on this view.
        if (cameraConfig.isZoomGestureEnabled()) {
            SimpleZoomHandlerBuilder.forView(this, ZOOM_STEP_PERCENT, cameraController)
                    .setMaxZoom(cameraConfig.getMaxZoomRatio())
                    .build();
        } else {
            setOnTouchListener(null);
        }
        // Only one camera can be open, so the old one is released first. The reopen then runs on
        // the calling thread.
        if (cameraController.getCamera() != null) {
            releaseCamera();
            openCameraInBackground();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        AnylineYuvImage yuvImage = new AnylineYuvImage(data, previewWidth, previewHeight, AnylineYuvImage.FORMAT_NV21, orientation);
        imageReceiver.setYuvImage(yuvImage);
        // The upright frame is made once, only when listeners exist, and each listener gets a new
        // AnylineImage built from it.
        if (!imageListeners.isEmpty()) {
            AnylineYuvImage upright = imageReceiver.getYuvImage(frontFacing);
            for (Event<AnylineImage> listener : imageListeners) {
                try {
                    listener.eventReceived(new AnylineImage(upright.getData(), upright.getOriginalWidth(), upright.getOriginalHeight()));
                } catch (AnylineException e) {
                    Log.e(TAG, "Unable to hand on the frame", e);
                }
            }
        }
        NativeBarcodeDetectionRunnable barcodeDetection = nativeBarcodeDetector.getNativeBarcodeDetectionRunnable();
        // The raw frame, with its orientation, goes to detection. Frames arriving while a
        // detection runs are skipped.
        if (nativeBarcodeDetector.isBarcodeDetectionEnabled() && barcodeDetection != null && !barcodeDetection.running) {
            barcodeDetection.submitImage(yuvImage);
        }
    }

    @Override
    public void addImageReceivedEventListener(Event<AnylineImage> listener) {
        imageListeners.add(listener);
    }

    @Override
    public void removeImageReceivedEventListener(Event<AnylineImage> listener) {
        imageListeners.remove(listener);
    }

    @Override
    public void addNativeBarcodeReceivedEventListener(Event<Pair<AnylineYuvImage, BarcodeResult>> listener, List<? extends BarcodeFormat> barcodeFormats) {
        synchronized (barcodeResultListeners) {
            barcodeResultListeners.add(listener);
        }
        // Each added listener re-enables detection with a new dispatcher and that listener's
        // formats. The copy keeps later changes to the caller's list out.
        nativeBarcodeDetector.enableBarcodeDetection(new BarcodeResultDispatcher(this), new ArrayList<>(barcodeFormats));
    }

    @Override
    public void removeNativeBarcodeReceivedEventListener(Event<Pair<AnylineYuvImage, BarcodeResult>> listener) {
        synchronized (barcodeResultListeners) {
            // Detection stops only when the last listener leaves. Removing an unknown listener
            // changes nothing.
            if (barcodeResultListeners.remove(listener) && barcodeResultListeners.isEmpty()) {
                nativeBarcodeDetector.disableBarcodeDetection();
            }
        }
    }

    /**
     * @return the frame width in view orientation, 0 until the camera is open
     */
    public int getFrameWidth() {
        // At 90 or 270 degrees the sides swap: a 1280x720 preview gives a frame 720 wide and 1280
        // high.
        return orientation % 180 == 0 ? previewWidth : previewHeight;
    }

    /**
     * @return the frame height in view orientation, 0 until the camera is open
     */
    public int getFrameHeight() {
        return orientation % 180 == 0 ? previewHeight : previewWidth;
    }

    /**
     * @return view pixels per frame pixel: the preview covers the view
     */
    public float getScale() {
        if (getFrameWidth() == 0 || getFrameHeight() == 0) {
            return 1f;
        }
        // The larger ratio makes the frame cover the view. For a 1080x2000 view and a 720x1280
        // frame: max(1.5, 1.5625) = 1.5625.
        return Math.max(getWidth() / (float) getFrameWidth(), getHeight() / (float) getFrameHeight());
    }

    /**
     * @return the preview surface's width over the frame width
     */
    public float getScaleWidth() {
        // Uses the laid-out surface bounds, so it differs from getScale only by rounding.
        return getFrameWidth() == 0 ? 1f : (layoutRight - layoutLeft) / (float) getFrameWidth();
    }

    /**
     * @param gravity where the preview is cropped when it is taller than the view: 0 centre, 1 top
     *                (the preview's top shows), 2 bottom
     */
    public void setPreviewCropGravity(int gravity) {
        // Relayout happens only when the gravity changes. It is posted so any thread may call
        // this.
        if (gravity != previewCropGravity) {
            previewCropGravity = gravity;
            post(this::requestLayout);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Children get the parent's specs; onLayout then gives the surface its real bounds.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        float scale = getScale();
        // Before a camera opens the surface fills the view.
        int surfaceWidth = getFrameWidth() == 0 ? width : Math.round(getFrameWidth() * scale);
        int surfaceHeight = getFrameHeight() == 0 ? height : Math.round(getFrameHeight() * scale);
        // With scale 1.5625 from the getScale example, the surface is 1125 wide, so layoutLeft is
        // -45/2 = -22 and both sides spill off the view.
        layoutLeft = (width - surfaceWidth) / 2;
        // For a 1080x1800 view and a 720x1280 frame the surface is 1920 high. Gravity 2 gives top
        // -120, any value other than 1 or 2 gives -60, and 1 gives 0.
        layoutTop = previewCropGravity == 1 ? 0 : previewCropGravity == 2 ? height - surfaceHeight : (height - surfaceHeight) / 2;
        layoutRight = layoutLeft + surfaceWidth;
        layoutBottom = layoutTop + surfaceHeight;
        surfaceView.layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != surfaceView) {
                // Overlay children get the whole view, not the surface bounds.
                child.layout(0, 0, width, height);
            }
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept so a camera opened later can attach to it.
        surfaceHolder = holder;
        Camera camera = cameraController.getCamera();
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Log.e(TAG, "Unable to show the preview", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later open does not attach a destroyed surface.
        surfaceHolder = null;
    }
}
