/*
 * Wraps a ScanController built from a JSON config, feeds it frames on one background thread while
 * started, and relays the controller's callbacks to public Event fields as parsed JSONObjects or a
 * ScanResult. start() creates the single-thread executor and sets started. processImage hands
 * frames to that executor, where runProcessing passes each to the controller. stop() cancels the
 * controller, shuts the executor down and runs the never-started queued tasks so their images are
 * released. The lock guards started and executor, while the volatile running flag lets a frame be
 * dropped while another is in the controller. Construction also copies OCR asset files when no
 * AssetContext is given, or reads the face-detection flag for ID plugins.
 */
package io.anyline2.plugin;

import android.content.Context;
import android.util.Log;

import io.anyline.plugin.config.OcrConfig;
import io.anyline2.ALRectToROIMapper;
import io.anyline2.AnylineSdk;
import io.anyline2.Event;
import io.anyline2.Mapper;
import io.anyline2.ROIToALRectMapper;
import io.anyline2.ScanResult;
import io.anyline2.camera.FaceDetector;
import io.anyline2.core.AnylineException;
import io.anyline2.core.AnylineImage;
import io.anyline2.core.PluginCallback;
import io.anyline2.core.ROI;
import io.anyline2.core.ScanController;
import io.anyline2.di.assetcontroller.AssetControllerProvider;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.di.reporting.NetworkInterfaceProvider;
import io.anyline2.di.scancontroller.ScanControllerProvider;
import io.anyline2.image.ImageProvider;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.util.AssetUtil;
import io.anyline2.model.ALRect;
import io.anyline2.reporting.NetworkImplementation;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanPlugin {

    private static final String TAG = "ScanPlugin";
    /**
     * Convert between the public ALRect and the core ROI in setRegionOfInterest and
     * getRegionOfInterest.
     */
    private final Mapper<ALRect, ROI> rectToRoiMapper = ALRectToROIMapper.getInstance();
    private final Mapper<ROI, ALRect> roiToRectMapper = ROIToALRectMapper.getInstance();

    /**
     * Receives each result while started, with a face image attached when face detection is on and
     * succeeds.
     */
    public Event<ScanResult> resultReceived;

    public Event<Void> onStartReceived;

    public Event<Void> onStopReceived;

    public Event<JSONObject> errorReceived;

    public Event<JSONObject> scanInfoReceived;

    public Event<JSONObject> runSkippedReceived;

    public Event<JSONObject> visualFeedbackReceived;

    /**
     * Set and cleared on the executor thread in runProcessing and read from the caller's thread in
     * processImage, hence volatile.
     */
    private volatile boolean running;

    private String id;

    private ScanController scanController;

    private ImageProvider imageProvider;

    /**
     * Guards started, and the executor's creation and shutdown, in start() and stop().
     */
    private final Object lock = new Object();

    private boolean started;

    /**
     * Null until start(), and reset to null by stop(), so each start gets a fresh executor.
     */
    private ExecutorService executor = null;

    private ScanPluginConfig scanPluginConfig;
    /**
     * Only set in prepareAssets, and only for ID plugins.
     */
    private boolean faceDetectionEnabled = false;

    private PluginCallback pluginCallback;
    private NetworkImplementation networkInterface;

    private AssetContext assetContext;

    public ScanPlugin(JSONObject pluginConfigJson) throws JSONException {
        // Passing no AssetContext makes prepareAssets copy OCR asset files itself.
        this(pluginConfigJson, null);
    }

    public ScanPlugin(JSONObject pluginConfigJson, AssetContext assetContext) throws JSONException {
        this.assetContext = assetContext;
        // The JSON must hold viewPluginConfig.pluginConfig; getJSONObject throws JSONException if
        // either level is missing.
        JSONObject pluginConfigObj = pluginConfigJson.getJSONObject("viewPluginConfig").getJSONObject("pluginConfig");
        scanPluginConfig = new ScanPluginConfig(pluginConfigObj);
        id = scanPluginConfig.getId();
        // Forwards every controller callback to the public handler methods below, so they also
        // work when called directly.
        pluginCallback = new PluginCallback() {
            @Override
            public void onResult(AnylineImage image, String resultJson) {
                ScanPlugin.this.onResult(image, resultJson);
            }

            @Override
            public void onInfo(String infoJson) {
                ScanPlugin.this.onInfo(infoJson);
            }

            @Override
            public void onError(String errorJson) {
                ScanPlugin.this.onError(errorJson);
            }

            @Override
            public void onRunSkipped(String runSkippedJson) {
                ScanPlugin.this.onRunSkipped(runSkippedJson);
            }

            @Override
            public void onVisualFeedback(String visualFeedbackJson) {
                ScanPlugin.this.onVisualFeedback(visualFeedbackJson);
            }
        };
        networkInterface = NetworkInterfaceProvider.INSTANCE.provideNetworkInterface();
        // The controller gets the whole config JSON, not just the inner pluginConfig object.
        scanController = ScanControllerProvider.Factory.getInstance().provideScanController(pluginConfigJson,
                pluginCallback, networkInterface, assetContext);

        imageProvider = ImageProvider.Factory.getInstance();

        // Must run after scanController is assigned, because prepareAssets calls getType(), which
        // reads the controller.
        prepareAssets(pluginConfigJson);
    }

    private void prepareAssets(JSONObject pluginConfigJson) throws JSONException {
        if (getType() == ScanController.PluginType.OCR) {
            // Assets are only copied here if no assetContext was given
            if (assetContext == null) {
                Context context = ContextProvider.getInstance();
                OcrConfig ocrConfig = scanPluginConfig.getPluginConfig().getOcrConfig();
                if (ocrConfig != null) {
                    // Each listed model file is copied, followed by the custom cmd file when it is
                    // non-empty.
                    if (!ocrConfig.getModels().isEmpty()) {
                        for (int i = 0; i < ocrConfig.getModels().size(); i++) {
                            copyAssetFile(context, pluginConfigJson, ocrConfig.getModels().get(i));
                        }
                    }
                    if (ocrConfig.getCustomCmdFile() != null && !ocrConfig.getCustomCmdFile().isEmpty()) {
                        copyAssetFile(context, pluginConfigJson, ocrConfig.getCustomCmdFile());
                    }
                }
            }
        } else if (getType() == ScanController.PluginType.ID) {
            // If both universal ID and MRZ configs are present, the universal ID flag wins.
            if (scanPluginConfig.getPluginConfig().getUniversalIdConfig() != null) {
                faceDetectionEnabled = scanPluginConfig.getPluginConfig().getUniversalIdConfig().getFaceDetectionEnabled();
            } else if (scanPluginConfig.getPluginConfig().getMrzConfig() != null) {
                faceDetectionEnabled = scanPluginConfig.getPluginConfig().getMrzConfig().getFaceDetectionEnabled();
            }
        }
    }

    /**
     * Clears the controller and four of the event fields; onStartReceived, onStopReceived and
     * runSkippedReceived are left as they are.
     */
    @Override
    protected void finalize() {
        // Drop references to the controller and the listeners
        scanController = null;

        errorReceived = null;
        resultReceived = null;

        scanInfoReceived = null;
        visualFeedbackReceived = null;
    }

    public boolean isStarted() {
        // Read under the lock so that a start() or stop() made on another thread is seen.
        synchronized (lock) {
            return started;
        }
    }

    public void onError(String jsonString) {
        // The field is copied to a local so that a concurrent null-out between the check and the
        // call cannot cause a NullPointerException.
        Event<JSONObject> errorReceived = this.errorReceived;
        if (errorReceived != null) {
            JSONObject error;
            try {
                // A string that fails to parse is replaced by an empty object, so the listener
                // always gets a non-null JSONObject.
                error = new JSONObject(jsonString);
            } catch (JSONException e) {
                error = new JSONObject();
            }

            errorReceived.eventReceived(error);
        }
    }

    public void onInfo(String jsonString) {
        // Same local-copy and empty-object fallback as onError.
        Event<JSONObject> scanInfoReceived = this.scanInfoReceived;
        if (scanInfoReceived != null) {
            JSONObject info;
            try {
                info = new JSONObject(jsonString);
            } catch (JSONException e) {
                info = new JSONObject();
            }

            scanInfoReceived.eventReceived(info);
        }
    }

    public void onResult(final AnylineImage image, String jsonResult) {
        // Results that arrive after stop() are dropped.
        if (!isStarted()) {
            return;
        }
        if (resultReceived != null) {
            // With cancel-on-result, stop() runs before delivery, which sets started to false, so
            // later results from the same run are ignored by the check above.
            if (scanPluginConfig.shouldCancelOnResult()) {
                stop();
            }

            try {
                // Wraps the core image buffer with its width and height cast to int; an
                // AnylineException here is only logged and the result is not delivered.
                final ScanResult scanResult = new ScanResult(new io.anyline2.image.AnylineImage(image.getBuffer(),
                        (int) image.getWidth(), (int) image.getHeight()), jsonResult);
                if (!isFaceDetectionEnabled()) {
                    resultReceived.eventReceived(scanResult);
                    return;
                }

                try {
                    // The result is delivered from the handler on both paths: with the face image
                    // on success, and without it on failure.
                    new FaceDetector(new FaceDetector.FaceDetectionResultHandler() {
                        @Override
                        public void onSuccess(io.anyline2.image.AnylineImage faceImage) {
                            scanResult.setFaceImage(faceImage);
                            resultReceived.eventReceived(scanResult);
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            resultReceived.eventReceived(scanResult);
                        }
                    }).startFaceDetection(scanResult.getCutoutImage());
                } catch (Exception ignored) {
                    // if face detection fails, the ScanResult is delivered without a face image
                    resultReceived.eventReceived(scanResult);
                }
            } catch (AnylineException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    public void onRunSkipped(String jsonString) {
        // Same local-copy and empty-object fallback as onError.
        Event<JSONObject> runSkippedReceived = this.runSkippedReceived;
        if (runSkippedReceived != null) {
            JSONObject runSkipped;
            try {
                runSkipped = new JSONObject(jsonString);
            } catch (JSONException e) {
                runSkipped = new JSONObject();
            }

            runSkippedReceived.eventReceived(runSkipped);
        }
    }

    public void onVisualFeedback(String jsonString) {
        // Same local-copy and empty-object fallback as onError.
        Event<JSONObject> visualFeedbackReceived = this.visualFeedbackReceived;
        if (visualFeedbackReceived != null) {
            JSONObject visualFeedback;
            try {
                visualFeedback = new JSONObject(jsonString);
            } catch (JSONException e) {
                visualFeedback = new JSONObject();
            }

            visualFeedbackReceived.eventReceived(visualFeedback);
        }
    }

    /**
     * Processes the given image asynchronously.
     * <p>The image is released after processing, or right away if it is not processed.</p>
     */
    public void processImage(final io.anyline2.image.AnylineImage image) {
        // Read once into a local, because stop() can set the field to null at any moment.
        Executor executor = this.executor;
        // Each dropped frame is released here, so after this call the caller never owns the image,
        // whether it was processed or not.
        if (!isStarted() || isRunning() || executor == null) {
            image.release();
            return;
        }
        try {
            // At most one frame runs at a time on the single thread; running only blocks new
            // submissions while a frame is inside the controller.
            executor.execute(() -> runProcessing(image));
        } catch (RejectedExecutionException e) {
            // stop() shut the executor down after it was read above.
            image.release();
        }
    }

    /**
     * Set an area of interest (ROI) as a relative part of the whole image
     */
    public void setRegionOfInterest(ALRect roi) {
        // The ALRect is converted to a core ROI before the controller stores it.
        final ROI convertedRoi = rectToRoiMapper.map(roi);
        scanController.setROI(convertedRoi);
    }

    public void start() {
        synchronized (lock) {
            // A repeated start() returns here and fires no start event.
            if (started) {
                return;
            }

            if (executor == null) {
                // Only created when absent, and after stop() it always is absent.
                executor = Executors.newSingleThreadExecutor();
            }
            started = true;
        }

        Event<Void> onStartReceived = this.onStartReceived;
        // Fires only when this call switched started from false to true, and after the lock is
        // released.
        if (onStartReceived != null) {
            onStartReceived.eventReceived(null);
        }
    }

    public void stop() {
        synchronized (lock) {
            // Calling stop() when not started is a no-op, with no cancel and no stop event.
            if (!started) {
                return;
            }
            // Cleared before the queued tasks run below, so runProcessing sees it stopped and only
            // releases their images.
            started = false;
            scanController.cancel();

            if (executor != null) {
                // Queued frames that never started run here: stopped, they only release their
                // images.
                for (Runnable queued : executor.shutdownNow()) {
                    // These run synchronously on the thread that called stop().
                    queued.run();
                }
            }
            executor = null;
        }

        Event<Void> onStopReceived = this.onStopReceived;
        if (onStopReceived != null) {
            onStopReceived.eventReceived(null);
        }
    }

    private static void copyAssetFile(Context context, JSONObject config, String fileName) throws JSONException {
        // The target directory comes from the asset controller; any .any model goes into its
        // trained_models subfolder unless the name already starts with trained_models; for
        // example, model.any gets "/trained_models" appended, while trained_models/x.any leaves
        // the path unchanged.
        String assetPath = AssetControllerProvider.Factory.getInstance().provideAssetController(config, null).getPath();
        if (fileName.endsWith(".any")) {
            assetPath = assetPath + (fileName.startsWith("trained_models") ? "" : "/trained_models");
        }

        new File(context.getFilesDir(), assetPath);
        // A non-empty SDK prefix p gives the asset name p/a.any for the file a.any, and an empty
        // prefix leaves it as a.any.
        String fileAssetPath = AnylineSdk.INSTANCE.getAssetPathPrefix().isEmpty() ? "" : AnylineSdk
                .INSTANCE.getAssetPathPrefix() + "/";
        String filePath = fileAssetPath + fileName;
        try {
            AssetUtil.copyAssetFileWithoutPath(context, filePath, new File(assetPath), false);
        } catch (IOException e) {
            // The IOException is wrapped, so a failed copy surfaces from the constructor as an
            // unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    private void runProcessing(final io.anyline2.image.AnylineImage image) {
        // State is checked again on the executor thread, because stop() may have run after the
        // frame was queued; this path also releases the images of tasks drained by stop().
        if (!isStarted() || isRunning()) {
            image.release();
            return;
        }

        try {
            running = true;
            scanController.process(image.getCoreImage(), true);
        } catch (AnylineException e) {
            // Controller failures reach errorReceived through onError, using the exception's
            // reason string.
            onError(e.reason());
        } finally {
            // Cleared in finally so that a failed frame does not leave later frames dropped.
            running = false;
        }
        image.release();
    }

    public String getId() {
        return id;
    }

    public ImageProvider getImageProvider() {
        return imageProvider;
    }

    public ALRect getRegionOfInterest() {
        final ROI roi = scanController.getROI();
        return roiToRectMapper.map(roi);
    }

    public ScanPluginConfig getScanPluginConfig() {
        return scanPluginConfig;
    }

    public ScanController.PluginType getType() {
        return scanController.getPluginType();
    }

    public boolean isFaceDetectionEnabled() {
        return faceDetectionEnabled;
    }

    public boolean isRunning() {
        return running;
    }

    public void setImageProvider(
            io.anyline2.image.ImageProvider imageProvider) {
        // Replaces the provider taken from ImageProvider.Factory in the constructor.
        this.imageProvider = imageProvider;
    }
}
