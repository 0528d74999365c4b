/*
 * Wraps one ScanPlugin built from a JSON view-plugin configuration and connects it to camera input
 * and UI feedback. Frames arrive through imageReceivedEvent and go to scanPlugin.processImage.
 * Native barcode hits are wrapped as PluginResult JSON and passed to scanPlugin.onResult. The
 * ScanPlugin callbacks do their timing and geometry work on the thread that calls them, then post
 * the user-facing dispatch to the main looper. Elapsed-time counters are shared between the
 * feedback, skip and result handlers, and the UI feedback overlays live from scan start to scan
 * stop. The plugin must be constructed (which creates scanPlugin) before bounds, start or stop do
 * anything.
 */
package io.anyline2.viewplugin;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import io.anyline.plugin.barcode.BarcodeFormat;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline.plugin.result.CropRect;
import io.anyline.plugin.result.PluginResult;
import io.anyline2.Event;
import io.anyline2.ScanResult;
import io.anyline2.core.AnylineException;
import io.anyline2.image.AnylineImage;
import io.anyline2.image.ImageProvider;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.model.ALContourVector;
import io.anyline2.model.ALGeometry;
import io.anyline2.model.ALPoint;
import io.anyline2.model.ALRect;
import io.anyline2.model.ALSquare;
import io.anyline2.model.ALSquareVector;
import io.anyline2.model.AnylineYuvImage;
import io.anyline2.plugin.ScanPlugin;
import io.anyline2.view.CutoutRect;
import io.anyline2.view.UIChangeListener;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackConfigHolder;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayInfoEntry;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.squareup.moshi.Moshi;

public class ScanViewPlugin extends ViewPluginBase {

    protected CutoutRect cutoutRect;
    public ScanViewPluginConfig scanViewPluginConfig;

    /**
     * Same as the two-argument constructor with no asset context.
     */
    public ScanViewPlugin(JSONObject jsonConfig) throws JSONException {
        this(jsonConfig, null);
    }

    /**
     * A missing "viewPluginConfig" key gives null here, and ScanViewPluginConfig turns that into
     * an IllegalArgumentException. The config is assigned before initScanPlugin so the callbacks
     * bound there can read it.
     */
    public ScanViewPlugin(JSONObject pluginConfig, AssetContext context) throws JSONException {
        JSONObject viewPluginConfigObject = pluginConfig.optJSONObject("viewPluginConfig");
        this.scanViewPluginConfig = new ScanViewPluginConfig(viewPluginConfigObject);
        initScanPlugin(pluginConfig, context);
    }

    /**
     * Re-wraps the config's own JSON under "viewPluginConfig", so ScanPlugin receives the same
     * shape as from the JSON constructor. Any failure is rethrown as a checked Exception that
     * keeps the cause.
     */
    public ScanViewPlugin(ScanViewPluginConfig scanViewPluginConfig) throws Exception{
        try {
            this.scanViewPluginConfig = scanViewPluginConfig;
            initScanPlugin(new JSONObject().put("viewPluginConfig", scanViewPluginConfig.toJsonObject()), null);
        }catch (Exception e) {
            throw new Exception("Unable to create a ScanViewPlugin with ScanViewPluginConfig", e);
        }
    }

    /**
     * Copied from scanPlugin.getId() during initScanPlugin; id() returns it and cutout visibility
     * matches against it.
     */
    private String scanId = null;
    public ScanPlugin scanPlugin;
    private UIChangeListener uiChangeListener = null;
    /**
     * Every dispatch* method, and the error callback, is posted through this handler so that
     * listeners run on the main thread.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private UIFeedbackOverlays uiFeedbackOverlays = null;

    /**
     * Forwards overlay element clicks to the UI change listener, paired with this plugin; clicks
     * are dropped while no listener is set.
     */
    private Event<UIFeedbackOverlayViewElementEventContent> viewElementClickEvent = new Event<UIFeedbackOverlayViewElementEventContent>() {
        @Override
        public void eventReceived(UIFeedbackOverlayViewElementEventContent eventContent) {
            if (uiChangeListener != null) {
                uiChangeListener.onUIFeedbackElementClicked(
                        new Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent>(ScanViewPlugin.this, eventContent)
                );
            }
        }
    };

    /**
     * After dispose the scanPlugin is null, so a provider that still holds this listener has its
     * frames released here instead of processed. Runtime errors are logged and never reach the
     * provider.
     */
    private Event<AnylineImage> imageReceivedEvent = new Event<AnylineImage>() {
        @Override
        public void eventReceived(AnylineImage image) {
            try {
                if (scanPlugin != null) {
                    scanPlugin.processImage(image);
                } else {
                    image.release();
                }
            } catch (RuntimeException exception) {
                Log.e("ScanViewPlugin",exception.getMessage());
            }
        }
    };

    /**
     * Turns a native barcode hit into the same JSON path ScanPlugin uses for its own results. The
     * crop rect spans the whole bitmap; for a 1280x720 frame it is x 0, y 0, width 1280, height
     * 720.
     */
    private Event<Pair<AnylineYuvImage, BarcodeResult>> barcodeReceivedEvent = new Event<Pair<AnylineYuvImage, BarcodeResult>>() {

        @Override
        public void eventReceived(Pair<AnylineYuvImage, BarcodeResult> eventContent) {
            io.anyline2.model.AnylineImage image = new io.anyline2.model.AnylineImage(eventContent.first);
            try {
                AnylineImage anylineImage = new AnylineImage(image.getAnylineImage().getBitmap());
                CropRect cropRect = new CropRect();
                cropRect.setX(0);
                cropRect.setY(0);
                cropRect.setWidth(anylineImage.getWidth());
                cropRect.setHeight(anylineImage.getHeight());

                PluginResult pluginResult = new PluginResult();
                pluginResult.setPluginID(id());
                pluginResult.setBarcodeResult(eventContent.second);
                pluginResult.setCropRect(cropRect);

                // A new Moshi instance is built for every barcode event.
                String json = new Moshi.Builder().build().adapter(PluginResult.class).toJson(pluginResult);

                if (scanPlugin != null) {
                    scanPlugin.onResult(anylineImage.getCoreImage(), json);
                }
                // Released whether or not a scanPlugin was there to take the result.
                anylineImage.release();
            } catch (AnylineException e) {
                // Rethrown unchecked because Event.eventReceived cannot declare AnylineException.
                throw new RuntimeException(e);
            }
        }
    };
    public CutoutRect getCutoutRect() {
        return cutoutRect;
    }

    /**
     * Builds a fresh CutoutRect from the config on every call and computes where the cutout lies
     * on the camera image. That image-space rectangle becomes the scan plugin's region of
     * interest, and it is later subtracted from feedback points in drawVisualFeedback. Running
     * overlays are told the cutout is visible.
     */
    public void calcCutOutAndImageCropBounds(Context context, int parentWidth, int parentHeight, int imageWidth, int imageHeight,float scale) {

        cutoutRect = new CutoutRect(context, scanViewPluginConfig.cutoutConfig);
        cutoutRect.calcCutOutAndImageCropBounds(parentWidth, parentHeight, imageWidth, imageHeight, scale);
        final RectF roiRectF = new RectF(cutoutRect.rectOnImage);
        final ALRect roi = new ALRect(roiRectF);
        setROI(roi);

        if (uiFeedbackOverlays != null) {
            uiFeedbackOverlays.postCutoutChange(true, cutoutRect, uiFeedbackInfoReceived);
        }
    }

    @Override
    public String id() {
        return scanId;
    }

    /**
     * Clears the feedback events so that later callbacks skip them through their null checks.
     * Stops the scan plugin only if it was started, then drops it. After this, start, stop and
     * setROI do nothing, and getROI returns null.
     */
    @Override
    public void dispose() {
        brightnessUpdatedEvent = null;
        cutoutVisibilityChangedEvent = null;
        resultBeepTriggeredEvent = null;
        resultBlinkTriggeredEvent = null;
        visualFeedbackReceivedEvent = null;

        if (uiChangeListener != null) {
            uiChangeListener = null;
        }

        if (imageReceivedEvent != null) {
            imageReceivedEvent = null;
        }

        if (scanPlugin != null) {
            if (scanPlugin.isStarted()) {
                scanPlugin.stop();
            }
            scanPlugin = null;
        }
    }

    /**
     * Null before construction finishes or after dispose.
     */
    public ALRect getROI() {
        if (scanPlugin != null) {
            return scanPlugin.getRegionOfInterest();
        }
        return null;
    }

    @Override
    public boolean isScanPluginRunning() {
        if (scanPlugin != null) {
            return scanPlugin.isRunning();
        }
        return false;
    }

    @Override
    public boolean isStarted() {
        if (scanPlugin != null) {
            return scanPlugin.isStarted();
        }
        return false;
    }

    public void setROI(final ALRect ROI) {
        if (scanPlugin != null) {
            scanPlugin.setRegionOfInterest(ROI);
        }
    }

    @Override
    public void setUIChangeListener(UIChangeListener uiChangeListener) {
        this.uiChangeListener = uiChangeListener;
    }

    @Override
    public void subscribeToImageProvider(ImageProvider imageProvider) {
       imageProvider.addImageReceivedEventListener(imageReceivedEvent);
    }

    @Override
    public void unsubscribeFromImageProvider(ImageProvider imageProvider) {
        imageProvider.removeImageReceivedEventListener(imageReceivedEvent);
    }

    @Override
    public void subscribeToNativeBarcodeProvider(NativeBarcodeProvider nativeBarcodeProvider, List<? extends BarcodeFormat> barcodeFormats) {
        nativeBarcodeProvider.addNativeBarcodeReceivedEventListener(barcodeReceivedEvent,barcodeFormats);
    }

    @Override
    public void unsubscribeFromNativeBarcodeProvider(NativeBarcodeProvider nativeBarcodeProvider) {
        nativeBarcodeProvider.removeNativeBarcodeReceivedEventListener(barcodeReceivedEvent);
    }

    /**
     * Resets the elapsed-time counters so that skipped-run timing starts from this start. The
     * visibility event sends a list holding only this id, so dispatchCutoutVisibility shows the
     * cutout before the scan plugin starts.
     */
    @Override
    public void start() {
        totalTimeSec.set(0L);
        lastTimestamp.set(0L);

        if (uiChangeListener != null) {
            uiChangeListener.delayScanTime(this);
        }

        if (cutoutVisibilityChangedEvent != null) {
            cutoutVisibilityChangedEvent.eventReceived(Arrays.asList(id()));
        }
        if (scanPlugin != null) {
            scanPlugin.start();
        }
    }

    @Override
    public void stop() {
        if (scanPlugin != null) {
            scanPlugin.stop();
        }
    }

    /**
     * The order matters. The start/stop hooks and the id must be taken from the new ScanPlugin,
     * and the base-class feedback events must be bound before any visual feedback can reach
     * handleVisualFeedback.
     */
    private void initScanPlugin(JSONObject pluginConfig, AssetContext context) throws JSONException {
        scanPlugin = new ScanPlugin(pluginConfig, context);
        scanPlugin.onStartReceived = this::onScanStart;
        scanPlugin.onStopReceived = this::onScanStop;
        scanId = scanPlugin.getId();
        bindScanPluginCallbacks();
        bindFeedbackEvents();
    }

    /**
     * The handle* methods run on whatever thread ScanPlugin calls them from. Only their dispatch*
     * halves are posted to the main looper.
     */
    private void bindScanPluginCallbacks() {
        if (scanPlugin != null) {
            scanPlugin.visualFeedbackReceived = this::handleVisualFeedback;
            scanPlugin.scanInfoReceived = this::handleScanInfo;
            scanPlugin.runSkippedReceived = this::handleRunSkipped;
            scanPlugin.resultReceived = this::handleResult;
            scanPlugin.errorReceived = json -> uiHandler.post(() -> {
                if (errorReceived != null) errorReceived.eventReceived(json);
            });
        }
    }

    // seconds accumulated between visual feedback callbacks since the last result
    private AtomicLong totalTimeSec = new AtomicLong(0);
    /**
     * Epoch seconds of the last visual feedback; 0 means none since start, the last result, or a
     * reset, so the next feedback adds nothing.
     */
    private AtomicLong lastTimestamp = new AtomicLong(0);

    /**
     * optString returns an empty string for a missing name, so the comparison cannot throw.
     * Brightness is delivered at once on the calling thread, with 0 when "value" is absent. The
     * same info, brightness included, is then posted for overlays and listeners.
     */
    private void handleScanInfo(JSONObject jsonObject) {
        final String name = jsonObject.optString("name");

        if (name.equals("$brightness")) {
            if (brightnessUpdatedEvent != null) {
                int brightness = jsonObject.optInt("value", 0);
                brightnessUpdatedEvent.eventReceived(brightness);
            }
        }
        uiHandler.post(() -> dispatchScanInfo(jsonObject));
    }

    private void dispatchScanInfo(JSONObject jsonObject) {
        if (uiFeedbackOverlays != null) {
            uiFeedbackOverlays.postScanInfo(jsonObject, uiFeedbackInfoReceived);
        }
        if (scanInfoReceived != null) {
            scanInfoReceived.eventReceived(jsonObject);
        }
    }

    /**
     * The counter only grows in handleVisualFeedback, so this bounds it. For example, totalTimeSec
     * at 9001 sets both counters to 0, and the next feedback adds 0 seconds.
     */
    private void handleRunSkipped(JSONObject runSkipped) {
        long lastResultAgoSec = totalTimeSec.get();
        // reset after two and a half hours
        if (lastResultAgoSec > 9000){
            //reset
            lastTimestamp.set(0);
            totalTimeSec.set(0);
        }

        uiHandler.post(() -> dispatchRunSkipped(runSkipped));
    }

    private void dispatchRunSkipped(JSONObject runSkipped) {
        if (uiFeedbackOverlays != null) {
            uiFeedbackOverlays.postRunSkipped(runSkipped, uiFeedbackInfoReceived);
        }
        if (runSkippedReceived != null) {
            runSkippedReceived.eventReceived(runSkipped);
        }
    }

    /**
     * Adds the whole seconds since the previous feedback to totalTimeSec. With lastTimestamp 1000
     * and now 1007, it adds 7. In Rect style the keys "rect", "square" and "squares" are checked
     * in that order, and the last one present wins. The contour styles read only "contours", and
     * any other style yields no geometry. A parsing failure is rethrown to the caller, and the raw
     * JSON is then not posted.
     */
    private void handleVisualFeedback(JSONObject visualFeedback) {

        try {
            long lastTs = this.lastTimestamp.get();
            long sinceLastFeedbackSec = 0;
            if (lastTs != 0) {
                sinceLastFeedbackSec =  (System.currentTimeMillis()/1000)-lastTs;
            }
            totalTimeSec.addAndGet(sinceLastFeedbackSec);
            lastTimestamp.set(System.currentTimeMillis()/1000);

            ALGeometry geometry = null;
            switch(scanViewPluginConfig.scanFeedbackConfig.feedbackStyle){
                case Rect:
                    if (visualFeedback.has("rect")) {
                        geometry = new ALRect(visualFeedback.getJSONObject("rect"));
                    }
                    if (visualFeedback.has("square")) {
                        geometry = new ALSquare(visualFeedback.getJSONObject("square"));
                    }
                    if (visualFeedback.has("squares")) {
                        ALSquareVector squareVector = new ALSquareVector(new ArrayList<>());
                        JSONArray squares = visualFeedback.getJSONArray("squares");
                        for (int i=0;i<squares.length();i++) {
                            JSONObject square = squares.getJSONObject(i);
                            ALSquare alSquare = new ALSquare(square);
                            squareVector.squares.add(alSquare);
                        }
                        geometry = squareVector;
                    }
                    break;
                case ContourRect:
                case ContourPoint:
                case ContourUnderline:
                    if (visualFeedback.has("contours")) {
                        geometry = new ALContourVector(visualFeedback.getJSONArray("contours"));
                    }
            }
            // The geometry event runs synchronously on the calling thread; only the raw JSON below
            // goes through the main looper.
            if (geometry != null && visualFeedbackReceivedEvent != null) {
                visualFeedbackReceivedEvent.eventReceived(new Pair<>(this, geometry));
            }
        } catch (Exception e) {
            throw new UnsupportedOperationException("Unable to propagate visual feedback", e);
        }
        uiHandler.post(() -> dispatchVisualFeedback(visualFeedback));
    }

    private void dispatchVisualFeedback(JSONObject visualFeedback) {
        if (visualFeedbackReceived != null) {
            visualFeedbackReceived.eventReceived(visualFeedback);
        }
    }

    /**
     * A result zeroes both counters, so totalTimeSec always measures feedback time since the last
     * result or start.
     */
    private void handleResult(ScanResult scanResult) {
        totalTimeSec.set(0);
        lastTimestamp.set(0);
        uiHandler.post(() -> dispatchResult(scanResult));
    }

    private void dispatchResult(ScanResult scanResult) {
        // Beep and vibration both run from this event (onResultFeedback).
        if (scanViewPluginConfig.scanFeedbackConfig.beepOnResult || scanViewPluginConfig.scanFeedbackConfig.vibrateOnResult) {
            if (resultBeepTriggeredEvent != null) {
                resultBeepTriggeredEvent.eventReceived(scanResult);
            }
        }
        // Blink is gated only by its own flag. resultReceived below fires for every result,
        // whatever the feedback flags.
        if (scanViewPluginConfig.scanFeedbackConfig.blinkAnimationOnResult) {
            if (resultBlinkTriggeredEvent != null) {
                resultBlinkTriggeredEvent.eventReceived(scanResult);
            }
        }
        if (resultReceived != null) {
            resultReceived.eventReceived(scanResult);
        }

    }

    /**
     * The UI feedback JSON is parsed again on every start. Overlays are built only on a successful
     * parse while a listener supplies the overlays view. A parse error adds an error entry to the
     * reporter. Whatever the reporter collected, warnings from a successful parse included, is
     * then sent to uiFeedbackInfoReceived if that event is set.
     */
    private void onScanStart(Void v) {
        if (uiChangeListener != null) {
            uiChangeListener.onScanViewPluginStart(this);
        }

        JSONObject uiFeedbackConfig = scanViewPluginConfig.uiFeedbackJsonConfig;
        if (uiFeedbackConfig != null) {
            UIFeedbackConfigHolder.UIFeedbackConfigHolderResult config = UIFeedbackConfigHolder.fromJson(uiFeedbackConfig);
            // The overlays need the UI change listener's overlays view; without it none are made.
            if (config instanceof UIFeedbackConfigHolder.UIFeedbackConfigHolderResult.Success && uiChangeListener != null) {
                UIFeedbackConfigHolder initializedConfig = ((UIFeedbackConfigHolder.UIFeedbackConfigHolderResult.Success) config).getUiFeedbackConfigHolder();
                uiChangeListener.enableOverlaysView(true);

                uiFeedbackOverlays = new UIFeedbackOverlays(
                        uiChangeListener.getOverlaysView().getContext(),
                        uiChangeListener.getOverlaysView(),
                        initializedConfig,
                        viewElementClickEvent,
                        uiFeedbackInfoReceived);
                if (isStarted()) {
                    uiFeedbackOverlays.start();
                    if (cutoutRect != null) {
                        uiFeedbackOverlays.postCutoutChange(true, cutoutRect, uiFeedbackInfoReceived);
                    }
                }
            } else if (config instanceof UIFeedbackConfigHolder.UIFeedbackConfigHolderResult.Error) {
                UIFeedbackOverlayInfoEntry warnEntry = new UIFeedbackOverlayInfoEntry(
                        UIFeedbackOverlayInfoEntry.Level.Error,
                        "One or more critical errors were found while parsing the UIFeedback configuration. " +
                                "UIFeedback functionality will not be available for this ScanViewPlugin."
                );
                config.getReporter().reportMessage(warnEntry);
            }

            if (uiFeedbackInfoReceived != null) {
                JSONObject jsonErrorObj = config.getReporter().toJson();
                if (jsonErrorObj != null) {
                    uiFeedbackInfoReceived.eventReceived(jsonErrorObj);
                }
            }

        }

        // Starts the overlays and posts the current cutout to them. This is skipped when
        // cutoutRect is still null because bounds were never calculated.
        if (uiFeedbackOverlays != null) {
            uiFeedbackOverlays.start();
            if (cutoutRect != null) {
                uiFeedbackOverlays.postCutoutChange(true, cutoutRect, uiFeedbackInfoReceived);
            }
        }
    }

    /**
     * The empty list makes dispatchCutoutVisibility hide the cutout. The overlays are stopped and
     * dropped, so the next start rebuilds them from the config.
     */
    private void onScanStop(Void v) {
        if (cutoutVisibilityChangedEvent != null) {
            cutoutVisibilityChangedEvent.eventReceived(Collections.emptyList());
        }
        if (uiChangeListener != null) {
            uiChangeListener.onScanViewPluginStop(this);
        }

        if (uiFeedbackOverlays != null) {
            uiFeedbackOverlays.stop();
            if (uiFeedbackOverlays != null) {
                uiFeedbackOverlays.stop();
                uiFeedbackOverlays = null;
            }
        }
    }

    /**
     * Bound to resultBeepTriggeredEvent. dispatchResult fires it when either flag is set, so each
     * flag is checked again here.
     */
    private void onResultFeedback(Object o) {
        if (scanViewPluginConfig.scanFeedbackConfig.beepOnResult) {
            playBeepSound();
        }
        if (scanViewPluginConfig.scanFeedbackConfig.vibrateOnResult) {
            vibrate();
        }
    }

    private void dispatchBrightness(Integer brightness) {
        if (uiChangeListener != null) {
            uiChangeListener.onBrightnessUpdate(brightness);
        }
    }

    /**
     * Routes the inherited events to this class's handlers. dispose nulls these same fields.
     */
    private void bindFeedbackEvents() {
        this.resultBeepTriggeredEvent = this::onResultFeedback;
        this.resultBlinkTriggeredEvent = this::dispatchBlink;
        this.brightnessUpdatedEvent = this::dispatchBrightness;
        this.cutoutVisibilityChangedEvent = this::dispatchCutoutVisibility;
        this.visualFeedbackReceivedEvent = this::drawVisualFeedback;
    }

    /**
     * Visible only when this plugin's id is in the list: start sends [id] and stop sends an empty
     * list. cutoutRect may still be null here if bounds were never calculated.
     */
    private void dispatchCutoutVisibility(List<String> activePlugins) {
        boolean visible = activePlugins.contains(id());
        if (uiChangeListener != null) {
            uiChangeListener.onCutoutVisibility(this, visible);
        }
        if (uiFeedbackOverlays != null) {
            uiFeedbackOverlays.postCutoutChange(visible, cutoutRect, uiFeedbackInfoReceived);
        }
    }

    private void dispatchBlink(Object o) {
        if (uiChangeListener != null) {
            uiChangeListener.onBlinkAnimation();
        }
    }

    /**
     * The pair's first element is the plugin whose ROI is used, and its second is the geometry.
     * Rects, squares, contour rects and square vectors are reduced to corner points. Those are
     * flattened to x,y values relative to the ROI origin; a point at (350, 220) with the ROI at
     * (300, 200) becomes 50, 20. Any other geometry draws nothing.
     */
    @SuppressWarnings("unchecked")
    private void drawVisualFeedback(Pair feedbackPair) {

        if (uiChangeListener != null) {
            ALRect roi = ((ScanViewPlugin)feedbackPair.first).getROI();
            ArrayList<ALPoint> points = new ArrayList();
            ALGeometry feedback = (ALGeometry) feedbackPair.second;

            if (feedback instanceof ALRect) {
                ALSquare square  = new ALSquare((ALRect)feedback);
                points.addAll(square.getPoints());
            } else if (feedback instanceof ALSquare) {
                ALSquare square = (ALSquare) feedback;
                points.addAll(square.getPoints());
            } else if (feedback instanceof ALContourVector) {
                ALContourVector contourVector = (ALContourVector) feedback;
                for (ALRect rect: contourVector.rects) {
                    ALSquare square = new ALSquare(rect);
                    points.addAll(square.getPoints());
                }
            } else if (feedback instanceof ALSquareVector) {
                ALSquareVector squareVector = (ALSquareVector) feedback;
                for (ALSquare square: squareVector.squares) {
                    points.addAll(square.getPoints());
                }
            } else {
                //Unsupported
                return;
            }

            ArrayList<Integer> pointsArray = new ArrayList<>();
            for (ALPoint point: points) {
                pointsArray.add(point.x - roi.x);
                pointsArray.add(point.y - roi.y);
            }

            uiChangeListener.drawVisualFeedback(this, pointsArray);

        }
    }

    /**
     * A single scan view plugin is its own only active child; both methods return a one-element
     * immutable list holding this.
     */
    @Override
    public List<ScanViewPlugin> children() {
        return getActiveScanViewPlugin();
    }

    @Override
    public List<ScanViewPlugin> getActiveScanViewPlugin() {
        return Collections.singletonList(this);
    }
}
