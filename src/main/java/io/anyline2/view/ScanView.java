/*
 * Hosts the camera preview together with a white cover, a flash button, an overlays view, the scan
 * feedback view or feedback web view, and a license watermark, all laid out to fill this group.
 * The constructor opens the camera on a background thread and waits for it. An init overload turns
 * a JSON config into a ScanViewConfig, which sets up the camera and flash at once, and into a
 * single or composite plugin, which is applied once the camera future has completed. Applying a
 * plugin gives it uiChangeListener and posts onCameraReady, which picks the animated feedback view
 * or the web view. The plugin's callbacks are mostly posted to the UI thread, where they update
 * cutouts, the watermark, overlays and the brightness-driven flash. start and stop need a plugin
 * to be set first.
 */
package io.anyline2.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import io.anyline.plugin.barcode.BarcodeFormat;
import io.anyline2.Event;
import io.anyline2.camera.CameraSize;
import io.anyline2.camera.CameraView;
import io.anyline2.core.LicenseCheck;
import io.anyline2.core.ScanController;
import io.anyline2.core.TrainerUtil;
import io.anyline2.di.reporting.NetworkInterfaceProvider;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.util.AssetUtil;
import io.anyline2.model.ALPoint;
import io.anyline2.model.ALRect;
import io.anyline2.modules.LicenseExpirationHelper;
import io.anyline2.reporting.NetworkImplementation;
import io.anyline2.viewplugin.ScanFeedbackConfig;
import io.anyline2.viewplugin.ScanViewPlugin;
import io.anyline2.viewplugin.ViewPluginBase;
import io.anyline2.viewplugin.ViewPluginComposite;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"FieldCanBeLocal", "unused", "TryFinallyCanBeTryWithResources"})
public class ScanView extends ViewGroup {

    // Monitor held around both places that start the plugin, start() and onExpirationDialogClosed,
    // so those two start calls never run at the same time.
    protected final Object lock = new Object();
    // Attached to the rect animation controller's animator in setupFeedbackView: whenever a run of
    // that animation ends, another run is started 100 ms later, so the rect animation keeps
    // looping.
    final Animator.AnimatorListener restartAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            // restart the animation after a short pause
            postDelayed(() -> {
                // The start delay is cleared so every later run begins right after the 100 ms
                // pause rather than waiting out a configured delay again.
                animation.setStartDelay(0);
                animation.start();
            }, 100);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    // Listener set by callers; updateCutouts gives it each plugin paired with its cutout rect on
    // the visible view, and only when at least one plugin in the batch had a cutout.
    public Event<List<Pair<ScanViewPlugin, Rect>>> onCutoutChanged = null;
    // Listener set by callers; uiChangeListener posts each click to the UI thread, and clicks are
    // dropped while this is null.
    public Event<Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent>> onUIFeedbackOverlayViewClickedEvent = null;
    // Set only through setCropRect and reset to null each time a new plugin is applied in
    // setScanViewPlugin.
    public ALRect cropRect = null;
    // Attached to the infinitely repeating pulseAnimator. While restartPending is set, the next
    // repeat cancels the pulse; Animator.cancel then reports onAnimationEnd, where the rect
    // animator is reset and the feedback view rebuilt.
    final Animator.AnimatorListener finishListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationRepeat(Animator animation) {
            if (restartPending) {
                pulseAnimator.cancel();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (restartPending) {
                if (rectAnimationController != null) {
                    // Puts the rect animator back at its start values before refreshFeedbackView
                    // builds a fresh cutout controller for it.
                    rectAnimationController.getAnimator().setupStartValues();
                }
                refreshFeedbackView();
                // Cleared only after the rebuild, so later end callbacks leave the feedback view
                // alone.
                restartPending = false;
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };
    // Full-size white view that stays invisible except for the 30 ms blink in showCoverView;
    // onLayout and onMeasure use it without a null check because it is created in every mode.
    private final View coverView;
    // Given to each plugin in setScanViewPlugin. Callbacks that touch views are posted to the UI
    // thread; subscribe, unsubscribe, scan-delay and overlay-enable callbacks run on the caller's
    // thread.
    private final UIChangeListener uiChangeListener =
            new UIChangeListener() {
                @Override
                public void onScanViewPluginStart(ScanViewPlugin scanViewPlugin) {
                    // A barcode plugin is fed by the native barcode provider when native formats
                    // were configured in init; every other plugin is fed camera images.
                    subscribePluginToProvider(ScanView.this, scanViewPlugin);
                }

                @Override
                public void onScanViewPluginStop(ScanViewPlugin scanViewPlugin) {
                    // Both unsubscribe calls are made whichever provider subscribePluginToProvider
                    // picked at start.
                    scanViewPlugin.unsubscribeFromImageProvider(getCameraView());
                    scanViewPlugin.unsubscribeFromNativeBarcodeProvider(getCameraView());
                }

                @Override
                public void delayScanTime(ScanViewPlugin plugin) {
                    applyStartScanDelay(ScanView.this, plugin);
                }

                @Override
                public void drawVisualFeedback(final ScanViewPlugin plugin, final ArrayList<Integer> contour) {

                    // The contour is handed unchanged to drawPluginFeedback on the UI thread,
                    // where the feedback style decides whether anything is drawn.
                    post(() -> drawFeedback(plugin, contour));
                }

                private void drawFeedback(ScanViewPlugin plugin, ArrayList<Integer> contour) {
                    drawPluginFeedback(ScanView.this, plugin, contour);
                }

                @Override
                public AnylineOverlayView getOverlaysView() {
                    // Null until the overlays view is first enabled through
                    // setOverlaysViewEnabled.
                    return overlaysView;
                }

                @Override
                public void onCutoutChanged(List<Pair<ScanViewPlugin, CutoutRect>> new_cutouts) {
                    // The plugin/cutout pairs are applied later on the UI thread by updateCutouts.
                    post(() -> updateCutouts(new_cutouts));
                }

                @Override
                public void onCutoutVisibility(final ScanViewPlugin plugin, final boolean visible) {
                    // A hidden plugin clears the animated feedback view, while the web view is
                    // told per plugin id; see updateCutoutsVisibility.
                    post(() -> updateCutoutsVisibility(ScanView.this, plugin, visible));
                }

                @Override
                public void onBrightnessUpdate(final int bright) {
                    // Brightness values reach BrightnessHelper on the UI thread, which may report
                    // back to onBrightnessFeedback and switch the flash.
                    post(() -> updateBrightness(bright));

                }

                private void updateBrightness(final int bright) {
                    updateBrightnessLevel(ScanView.this, bright);
                }

                @Override
                public void onBlinkAnimation() {
                    // Blinks the white cover over the preview for 30 ms.
                    post(() -> showCover(ScanView.this));
                }

                private void showCover(ScanView scanView) {
                    scanView.showCoverView();
                }

                @Override
                public void enableOverlaysView(boolean enabled) {
                    // Not posted here; setOverlaysViewEnabled posts the view changes itself.
                    setOverlaysViewEnabled(enabled);
                }

                @Override
                public void onUIFeedbackElementClicked(final Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent> pair) {
                    post(() -> notifyClicked(pair));
                }

                private void notifyClicked(final Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent> pair) {
                    // Without a registered listener the click is dropped.
                    if (onUIFeedbackOverlayViewClickedEvent != null) {
                        onUIFeedbackOverlayViewClickedEvent.eventReceived(pair);
                    }
                }
            };
    public static final int DEFAULT_VALUE = 0;
    // Kept so the feedback view created later in setupFeedbackView gets the same XML attributes as
    // this view.
    private final AttributeSet attributeSet;
    private ScanViewConfig scanViewConfig;
    private CameraView cameraView;
    // Completes when the background openCamera call returns; init waits on it before applying a
    // plugin and start checks isDone before refreshing web-view cutouts. Stays null in edit mode.
    private ListenableFuture<?> cameraOpenFuture;
    // Either a single ScanViewPlugin or a composite; children() and getActiveScanViewPlugin() give
    // the individual plugins that cutouts and feedback are computed for.
    private ViewPluginBase scanViewPlugin;
    private FlashView flashView;
    // Only ever set to false, so the license expiration dialog is shown at most once per view.
    private boolean popupPending = true;
    private AnylineOverlayView overlaysView;
    // Exactly one of webView and feedbackView is created by onCameraReady, depending on the first
    // active plugin's feedback style.
    private AnylineWebView webView;
    private AnylineFeedbackView feedbackView;
    private CutoutFeedbackController cutoutFeedbackController;
    private RectAnimationController rectAnimationController;
    private ValueAnimator pulseAnimator;
    private BrightnessHelper brightnessHelper;
    private AssetContext assetContext = null;
    // Checked by finishListener; when true, the next pulse repeat cancels the pulse and the
    // feedback view is rebuilt.
    private boolean restartPending=false;
    // Both native barcode fields are set only when the config's options hold
    // nativeBarcodeScanningFormats, and they are not reset by a later init without that key.
    private boolean nativeBarcodeDetectionEnabled = false;
    private List<BarcodeFormat> nativeBarcodeFormats = null;


    // Every constructor forwards to the four-argument one with zero defaults for missing
    // arguments.
    public ScanView(Context context) {
        this(context, null, 0, 0);
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    // The four-argument ViewGroup constructor reached through this chain needs API level 21.
    @TargetApi(21)
    public ScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public ScanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Decorated as a listening service so cameraOpenFuture can be combined with
        // Futures.whenAllComplete in init.
        ListeningExecutorService executorService =
                MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());

        attributeSet = attrs;

        coverView = new View(getContext());
        coverView.setVisibility(View.INVISIBLE);
        coverView.setBackgroundColor(Color.WHITE);
        getContainerView().addView(coverView);

        // In the layout editor no camera, brightness helper or camera future is created;
        // cameraView stays null and the layout code checks for that.
        if (isInEditMode()) {
            return;
        }

        this.cameraView = new CameraView(context, attrs, defStyleAttr);
        getContainerView().addView(cameraView);

        // The controller listener is registered before the camera opens so the flash view gets the
        // controller through bindFlashCameraController.
        setupCameraController(context);

        // set up the brightness helper to switch the flash on brightness changes
        setupBrightnessHelper();

        // The open runs on the executor thread; its boolean result is not used by this view.
        cameraOpenFuture =
                executorService.submit(
                        () -> openCamera()
                );

        // Blocks the constructing thread until the open finishes, so construction fails with a
        // RuntimeException if openCamera throws or the wait is interrupted.
        try {
            cameraOpenFuture.get();
        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the watermark view among the container's children, or null.
     */
    private WatermarkView getWaterMarkView() {
        // Returns the first watermark found; updateWatermark removes the old one before adding a
        // new one, so at most one exists.
        ViewGroup containerView = getContainerView();
        for (int i = 0; i < containerView.getChildCount(); i++) {
            if (containerView.getChildAt(i) instanceof WatermarkView) {
                return (WatermarkView) containerView.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Draws a shape through the given points in the feedback web view.
     *
     * @param points points of the shape
     */
    public void drawShape(List<PointF> points) {
        // Does nothing without a web view; the shape is tagged with the plugin id, and a web view
        // exists only after a plugin was applied.
        if (webView != null) {
            webView.drawDocument(points, scanViewPlugin.id());
        }
    }

    protected void setupCameraController(final Context context) {
        // When the camera controller reports through this listener, the flash view is handed the
        // controller; setScanViewConfig binds it as well when it creates the flash view later.
        cameraView.cameraController.setCameraControllerListener(
                this::bindFlashCameraController
        );
    }

    protected void setupBrightnessHelper() {
        // BrightnessHelper reports its decisions to onBrightnessFeedback, which drives the flash.
        brightnessHelper = new BrightnessHelper(this::onBrightnessFeedback);
    }

    private boolean openCamera() {
        return getCameraView().openCameraInBackground();
    }

    /**
     * Sets the frame counts the brightness helper uses to decide on the auto flash state.
     */
    protected void setCountsForAutoFlash(int initTooDark, int tooDark, int initTooBright, int tooBright) {
        // Passes the frame counts straight to BrightnessHelper; it must be called after the
        // constructor has created the helper.
        brightnessHelper.setCounts(initTooDark, tooDark, initTooBright, tooBright);
    }

    protected void setLevelsForAutoFlash(int darkThreshold, int initTooDarkThreshold, int brightThreshold, int initTooBrightThreshold) {
        // Passes the brightness thresholds straight to BrightnessHelper for its auto-flash
        // decisions.
        brightnessHelper.setLevelsForAutoFlash(darkThreshold, initTooDarkThreshold, brightThreshold, initTooBrightThreshold);
    }

    private void onBrightnessFeedback(final BrightnessHelper.BrightnessFeedback feedback) {
        // Without a flash view the feedback is ignored. TOO_DARK requests the flash on, TOO_BRIGHT
        // requests it off, and any other value leaves it unchanged.
        if(flashView == null) return;
        switch (feedback) {
            case TOO_DARK:
                flashView.setFlashOnIfAuto(true);
                break;
            case TOO_BRIGHT:
                flashView.setFlashOnIfAuto(false);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The plugin is detached from both frame providers before it is stopped and disposed, and
        // the view itself is detached last.
        if (scanViewPlugin != null) {
            scanViewPlugin.unsubscribeFromImageProvider(getCameraView());
            scanViewPlugin.unsubscribeFromNativeBarcodeProvider(getCameraView());
            scanViewPlugin.stop();
            scanViewPlugin.dispose();
        }
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed in local coordinates, so the width is r - l; with l = 0 and r = 1080
        // each child gets 1080 px. The overlays view also learns where the camera view placed its
        // preview.
        if (cameraView != null) {
            cameraView.layout(0, 0, r - l, b - t);

            if (overlaysView != null) {
                overlaysView.setCameraViewRect(
                        new ALRect(cameraView.layoutLeft, cameraView.layoutTop, cameraView.layoutRight,
                                cameraView.layoutBottom)
                );
            }
        }


        // The cover, overlays, flash and watermark views all cover the whole view.
        coverView.layout(0, 0, r - l, b - t);
        if (overlaysView != null)
            overlaysView.layout(0, 0, r - l, b - t);
        if (flashView != null)
            flashView.layout(0, 0, r - l, b - t);

        View waterMarkView = getWaterMarkView();
        if (waterMarkView != null)
            waterMarkView.layout(0, 0, r - l, b - t);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes its size from the specs, and each child is measured with the same specs
        // so it matches that size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        coverView.measure(widthMeasureSpec, heightMeasureSpec);
        if (cameraView != null)
            cameraView.measure(widthMeasureSpec, heightMeasureSpec);
        if (flashView != null)
            flashView.measure(widthMeasureSpec, heightMeasureSpec);
        if (overlaysView != null)
            overlaysView.measure(widthMeasureSpec, heightMeasureSpec);

        View waterMarkView = getWaterMarkView();
        if (waterMarkView != null)
            waterMarkView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Attach and initialize the scan feedback view.
     */
    private void layoutFeedbackView() {
        // The feedback view is sized to the container, while the web view in layoutWebView is
        // sized to the camera view.
        ViewGroup containerView = getContainerView();
        int width = containerView.getWidth();
        int height = containerView.getHeight();

        if (feedbackView != null) {
            feedbackView.layout(0, 0, width, height);
            feedbackView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

            // Old cutouts are dropped and the single cutout controller re-added;
            // refreshFeedbackView then swaps it for a fresh controller bound to the current rect
            // animation.
            feedbackView.clearCutouts();

            CameraView cameraView = getCameraView();
            if (cameraView != null) {

                // The feedback view gets the camera frame size and scale to map frame coordinates
                // onto the screen.
                feedbackView.frameWidth = cameraView.getFrameWidth();
                feedbackView.frameHeight = cameraView.getFrameHeight();
                feedbackView.frameScale = cameraView.getScale();
            }

            feedbackView.addCutout(cutoutFeedbackController);

            refreshFeedbackView();
            ArrayList<Pair<ScanViewPlugin, CutoutRect>> cutoutRects = new ArrayList<>();
            // Only active plugins are collected here, unlike setupFeedbackView which takes all
            // children; pairs with a null cutout are still passed and updateCutouts leaves them
            // out of the event.
            for (ScanViewPlugin scanViewPlugin : scanViewPlugin.getActiveScanViewPlugin()) {
                CutoutRect cutoutRect = scanViewPlugin.getCutoutRect();
                cutoutRects.add(new Pair<>(scanViewPlugin, cutoutRect));
            }

            updateCutouts(cutoutRects);

            // setupFeedbackView posts this method on each call, so the feedback view is added only
            // if no AnylineFeedbackView is already a child.
            boolean containsFeedbackView = false;
            for (int i = 0; i < getContainerView().getChildCount(); i++) {
                if (getContainerView().getChildAt(i) instanceof AnylineFeedbackView) {
                    containsFeedbackView = true;
                    break;
                }
            }

            if (!containsFeedbackView) {
                getContainerView().addView(feedbackView);
                // Brings the watermark back above the newly added feedback view.
                View waterMarkView = getWaterMarkView();
                if (waterMarkView != null)
                    waterMarkView.bringToFront();
            }
        }
    }

    /**
     * Attach the feedback web view to the camera view
     */
    private void layoutWebView() {
        // The web view is sized to and added into the camera view rather than this container; this
        // runs once, from the branch of ensureWebView that creates the web view.
        CameraView cameraView = getCameraView();
        int width = cameraView.getWidth();
        int height = cameraView.getHeight();

        if (webView != null) {
            webView.layout(0, 0, width, height);
            webView.setLayoutParams(new ViewGroup.LayoutParams(width, height));

            cameraView.addView(webView);
        }
    }

    /**
     * Hide cover
     */
    private void hideCoverView() {
        coverView.setVisibility(View.INVISIBLE);
    }

    /**
     * Passes the camera controller to the flash view.
     */
    private void bindFlashCameraController() {
        // Does nothing until a flash view exists; setScanViewConfig calls it again after creating
        // one.
        if (flashView != null) {
            flashView.setCameraController(cameraView.cameraController);
        }
    }

    /**
     * Once the camera controller exists, calculates missing cutouts of the scan view plugins
     * and sets up the feedback view or the feedback web view.
     */
    private void onCameraReady() {
        // Runs only once the camera controller exists; otherwise no feedback mechanism is set up
        // here.
        if (getCameraView().cameraController != null) {
            // update the cutouts of all children that have none yet
            for (ScanViewPlugin scanViewPlugin : scanViewPlugin.children()) {
                // Only children that still lack a cutout are computed here; updateCutoutView
                // returns early until frame and view sizes are known.
                if (scanViewPlugin.getCutoutRect() == null) {
                    updateCutoutView(scanViewPlugin);
                }
            }

            // The animated rect feedback uses a feedback view instead of the web view
            if (scanViewPlugin.getFirstActiveScanViewPlugin().scanViewPluginConfig.scanFeedbackConfig.feedbackStyle == ScanFeedbackConfig.ScanFeedbackStyle.AnimatedRect) {
                setupFeedbackView();
            } else {
                ensureWebView(getContext());
            }
        }
    }

    private void setupFeedbackView() {

        // On the first call the feedback view is created; on later calls the existing one is
        // reused and its cutouts are rebuilt from all children.
        if (feedbackView != null) {
            feedbackView.clearCutouts();
            feedbackView.addCutout(cutoutFeedbackController);
            ArrayList<Pair<ScanViewPlugin, CutoutRect>> cutoutRects = new ArrayList<>();
            for (ScanViewPlugin scanViewPlugin : scanViewPlugin.children()) {
                CutoutRect cutoutRect = scanViewPlugin.getCutoutRect();
                cutoutRects.add(new Pair<>(scanViewPlugin, cutoutRect));
            }
            updateCutouts(cutoutRects);
        } else {
            feedbackView = new AnylineFeedbackView(getContext(), attributeSet);
        }

        // The cutout controller draws with the first active plugin's cutout config.
        cutoutFeedbackController =
                new CutoutFeedbackController(
                        feedbackView,
                        rectAnimationController,
                        scanViewPlugin.getFirstActiveScanViewPlugin().scanViewPluginConfig.cutoutConfig);

        // A new rect animation controller is created on every call, and the restart listener keeps
        // its animation looping.
        rectAnimationController = new RectAnimationController(feedbackView);
        rectAnimationController.getAnimator().addListener(restartAnimatorListener);
        // The pulse runs from 0 to 2 and repeats forever; finishListener handles pending restarts
        // on each repeat.
        pulseAnimator = createPulseAnimator(feedbackView);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addListener(finishListener);
        // Posted so the container has its final width and height when the feedback view is laid
        // out.
        post(() -> layoutFeedbackView());
    }

    /**
     * Ensures that a visual feedback webView is available and the cutouts are updated
     *
     * @param context
     */
    private void ensureWebView(Context context) {
        // An existing web view only gets its cutouts recomputed from all children; a new one is
        // created and added in layoutWebView.
        if (webView != null) {
            ArrayList<Pair<ScanViewPlugin, CutoutRect>> cutoutRects = new ArrayList<>();
            for (ScanViewPlugin scanViewPlugin : scanViewPlugin.children()) {
                CutoutRect cutoutRect = scanViewPlugin.getCutoutRect();
                cutoutRects.add(new Pair<>(scanViewPlugin, cutoutRect));
            }
            updateCutouts(cutoutRects);

            // if no webview available create feedback webview with cutout rects for scanplugins
        } else {
            webView =
                    new AnylineWebView(context, new AnylineWebView.CutoutListener() {
                        @Override
                        public void refreshCutouts() {
                            // The web view asks for this refresh itself; only active plugins are
                            // sent.
                            ArrayList<Pair<ScanViewPlugin, CutoutRect>> cutoutRects = new ArrayList<>();
                            for (ScanViewPlugin scanViewPlugin : scanViewPlugin.getActiveScanViewPlugin()) {
                                CutoutRect cutoutRect = scanViewPlugin.getCutoutRect();
                                cutoutRects.add(new Pair<>(scanViewPlugin, cutoutRect));
                            }
                            updateCutouts(cutoutRects);
                        }
                    });
            webView.setBackgroundColor(Color.TRANSPARENT);
            // The web view is transparent and drawn with a software layer so the camera preview
            // shows through it.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            post(() -> layoutWebView());
        }
    }

    // Recomputes each plugin's cutout and watermark, rebuilds the web view config from the whole
    // plugin, and reports the plugins with cutouts. With two plugins where one pair carries a null
    // cutout, the event gets one pair.
    private void updateCutouts(List<Pair<ScanViewPlugin, CutoutRect>> new_cutouts) {
        ArrayList<Pair<ScanViewPlugin, Rect>>
                changed_cutouts = new ArrayList<>();

        for (Pair<ScanViewPlugin, CutoutRect> plugin_rect : new_cutouts) {
            updateCutoutView(plugin_rect.first);
            updateWatermark(plugin_rect.first);

            // The event uses the rect from the passed pair; a pair with a null cutout still
            // updates its cutout view and watermark but is left out.
            if (plugin_rect.second != null)
                changed_cutouts.add(new Pair<>(plugin_rect.first, plugin_rect.second.rectOnVisibleView));
        }

        if (webView != null) {
            // The web view is re-initialised from the whole plugin tree, not only from the plugins
            // passed in.
            webView.initConfig(scanViewPlugin);
        }
        // An empty batch raises no event.
        if (onCutoutChanged != null && changed_cutouts.size() > 0) {
            onCutoutChanged.eventReceived(changed_cutouts);

        }
    }

    /**
     * Calculate the cutouts and the image crop bounds for the ScanViewPlugin.
     *
     * @param plugin of that the cutout should be updated
     */
    public void updateCutoutView(ScanViewPlugin plugin) {
        // Not until the frame size is available
        if ((getCameraView().getFrameHeight() == 0) || plugin == null)
            return;

        // get view size
        CameraView cameraView = getCameraView();
        // The cutout is fitted to the camera view's size, not to this group's size.
        int width = cameraView.getWidth();
        int height = cameraView.getHeight();

        // Before the first layout or before frame sizes are known, nothing is computed, so a zero
        // size never reaches the cutout calculation.
        if (width == 0 || height == 0 || cameraView.getFrameWidth() == 0 || cameraView.getFrameHeight() == 0)
            return;

        // re-calculate cutout if necessary
        plugin.calcCutOutAndImageCropBounds(getContext(), cameraView.getFrameWidth(), cameraView.getFrameHeight(), width, height, cameraView.getScale());

        // Align the preview crop with the cutout
        if (plugin.getCutoutRect() != null) {
            // TopHalf, Center and BottomHalf all use preview crop gravity 0, Top uses 1 and Bottom
            // uses 2; any other alignment leaves the gravity as it was.
            switch (plugin.getCutoutRect().getCutoutConfig().alignment) {
                case TopHalf:
                case Center:
                case BottomHalf:
                    cameraView.setPreviewCropGravity(0);
                    break;
                case Top:
                    cameraView.setPreviewCropGravity(1);
                    break;
                case Bottom:
                    cameraView.setPreviewCropGravity(2);
                    break;
            }
        }
    }

    /**
     * Briefly show the cover
     */
    private void showCoverView() {
        // The white cover shows for 30 ms and is then hidden again by hideCoverView.
        coverView.setVisibility(View.VISIBLE);

        //unhide the cover after delay
        coverView.postDelayed(this::hideCoverView, 30);
    }

    private void refreshFeedbackView() {
        if (this.feedbackView != null) {
            // A running rect animation is stopped before reset, so the new cutout controller
            // starts from a clean animation state.
            if (rectAnimationController.getAnimator().isRunning()) {
                rectAnimationController.stop();
            }
            feedbackView.clearCutouts();
            rectAnimationController.reset();
            // Each refresh adds a new controller that uses the first active plugin's cutout
            // config; it requires that a plugin has been applied.
            feedbackView.addCutout(new CutoutFeedbackController(
                    feedbackView, rectAnimationController, scanViewPlugin.getFirstActiveScanViewPlugin().scanViewPluginConfig.cutoutConfig)
            );
        }
    }

    private void updateWatermark(ScanViewPlugin scanViewPlugin) {
        // Nothing is done when the license needs no watermark.
        if (!LicenseCheck.getInstance().showWatermark())
            return;

        CutoutRect cutoutRect = scanViewPlugin.getCutoutRect();
        // The watermark is placed only once the cutout has a surface rect.
        if (cutoutRect != null && cutoutRect.rectOnSurface != null) {
            ViewGroup containerView = getContainerView();
            // Exactly one child plugin counts as single-scan mode; a composite with several
            // children uses the alignment branch.
            boolean isSingleScanMode = this.scanViewPlugin.children().size() == 1;
            WatermarkView waterMarkView = getWaterMarkView();

            // The old watermark is removed and a new one added on each update, so at most one
            // exists and it is the topmost child.
            if (waterMarkView != null)
                containerView.removeView(waterMarkView);

            waterMarkView = new WatermarkView(getContext());
            containerView.addView(waterMarkView);

            if (isSingleScanMode) {
                // Position Watermark slightly over the border.
                RectF position = new RectF(cutoutRect.rectOnVisibleView);
                int strokeWidth = scanViewPlugin.scanViewPluginConfig.cutoutConfig.strokeWidth;
                // Shrinks the rect horizontally and grows it vertically by the stroke width: a
                // rect 100..500 by 200..400 with stroke 4 becomes 104..496 by 196..404.
                position.inset(strokeWidth, -strokeWidth);
                waterMarkView.positionNearRect(position);
            } else {
                // In multi-plugin mode, the watermark follows the flash alignment (bottom right by default)
                FlashConfig.FlashAlignment flashAlignment = FlashConfig.FlashAlignment.BOTTOM_RIGHT;
                // Falls back to bottom right when the view config has no flash config.
                if (scanViewConfig.flashConfig != null) {
                    flashAlignment = scanViewConfig.flashConfig.getAlignment();
                }
                waterMarkView.positionByAlignment(flashAlignment);
            }

        }
    }

    private static void updateBrightnessLevel(final ScanView scanView, final int bright) {
        // The helper is null in edit mode, where brightness updates are ignored.
        BrightnessHelper brightnessHelper = scanView.brightnessHelper;
        if (brightnessHelper != null) {
            brightnessHelper.setBrightnessLevel(bright);
        }
    }

    private void updateCutoutsVisibility(ScanView scanView, final ScanViewPlugin plugin, final boolean visible) {
        // The watermark is repositioned whether the plugin is being shown or hidden.
        scanView.updateWatermark(plugin);
        AnylineWebView webView = scanView.webView;
        // The web view toggles the cutout by plugin id; the animated feedback view only clears its
        // cutouts when hidden, and showing again adds nothing back here.
        if (webView != null) {
            webView.updateCutouts(plugin.id(), visible);
        } else {
            AnylineFeedbackView feedbackView = scanView.feedbackView;
            if (feedbackView != null && !visible) {
                feedbackView.clearCutouts();
            }
        }
    }

    private static void applyStartScanDelay(ScanView scanView, final ScanViewPlugin plugin) {
        double scanDelay = plugin.scanViewPluginConfig.scanPluginConfig.getStartScanDelay();
        // A NaN or zero delay is skipped; a delay of 1.5 is passed to the web view with the plugin
        // id, and nothing happens without a web view.
        if (!Double.isNaN(scanDelay) && scanDelay != 0) {
            AnylineWebView webView = scanView.webView;
            if (webView != null) {
                webView.setScanDelayTime(scanDelay, plugin.id());
            }
        }
    }

    private static void drawPluginFeedback(ScanView scanView, final ScanViewPlugin plugin, final ArrayList<Integer> contour) {
        ScanFeedbackConfig.ScanFeedbackStyle style = plugin.scanViewPluginConfig.scanFeedbackConfig.feedbackStyle;

        // with the animatedRect feedback style the feedback view is used: clear its cutouts if they hold the cutout controller
        if (style == ScanFeedbackConfig.ScanFeedbackStyle.AnimatedRect) {
            AnylineFeedbackView feedbackView = scanView.feedbackView;
            if (feedbackView != null) {
                // Clears only when the feedback view holds the current cutout controller, and
                // returns whenever a feedback view exists, so the contour is never drawn for this
                // style.
                if (feedbackView.getCutoutList().contains(scanView.cutoutFeedbackController)) {
                    feedbackView.clearCutouts();
                }
                return;
            }
        }

        // Only the Rect and ContourRect styles draw a contour; any other style ends here with
        // nothing drawn.
        if (style == ScanFeedbackConfig.ScanFeedbackStyle.Rect ||
                style == ScanFeedbackConfig.ScanFeedbackStyle.ContourRect) {

            // Without a web view (a composite whose first plugin uses the animated rect) the shapes
            // are not drawn.
            if (plugin.getCutoutRect() == null || plugin.scanViewPluginConfig.scanFeedbackConfig == null || scanView.webView == null)
                return;

            // The flat list of integer coordinates from the plugin is turned into outline points.
            List<ALPoint> pointList = ScanViewUtil.objectToOutline(contour);

            String pluginId = plugin.id();

            // Contours arriving for a plugin that is not started are dropped.
            if (plugin.isStarted()) {
                ArrayList<PointF> pointFList = new ArrayList<>();
                for (ALPoint p : pointList) {
                    pointFList.add(new PointF(p.x, p.y));
                }

                // The web view maps frame points to the screen using the camera scale width, the
                // plugin's scale and the cutout's crop offsets on the view.
                scanView.webView.drawFeedback(pointFList,
                        null,
                        scanView.getCameraView().getScaleWidth(),
                        plugin.scanViewPluginConfig.scale,
                        null,
                        pluginId,
                        plugin.getCutoutRect().getCutoutCropOffsetOnViewX(),
                        plugin.getCutoutRect().getCutoutCropOffsetOnViewY(),
                        plugin.scanViewPluginConfig.scanFeedbackConfig.feedbackStyle,
                        plugin.getCutoutRect().rectOnVisibleView);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are passed to the default ViewGroup handling without any extra behaviour.
        return super.onTouchEvent(event);
    }

    public CameraView getCameraView() {
        return this.cameraView;
    }

    /**
     * Returns the view group that hosts the child views.
     *
     * @return this scan view
     */
    public ViewGroup getContainerView() {
        // All child views are added straight to this group.
        return this;
    }

    // Same as init(String), but any RuntimeException is wrapped once more before it is rethrown.
    public void setScanConfig(String trainerJsonFileName) {
        try {
            init(trainerJsonFileName);
        } catch (RuntimeException e) {
            throw new RuntimeException(e);
        }
    }

    // Loads the named JSON asset and applies it. RuntimeExceptions are logged and rethrown,
    // IOException is wrapped, and any other checked exception is printed and swallowed, leaving
    // the config unapplied.
    public void init(String trainerJsonFileName) {
        try {
            init(AssetUtil.getAnylineAssetsJson(getContext(), trainerJsonFileName));
        } catch (RuntimeException ex) {
            Log.e(ScanView.class.getName(), "Invalid JSON File: " + ex.getMessage());
            throw ex;
        } catch (IOException ioException) {
            throw new RuntimeException(ioException);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Unlike init(JSONObject), every exception is printed and swallowed here, so a bad config
    // fails silently.
    public void setScanConfig(JSONObject jsonConfig) {
        try {
            init(jsonConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(JSONObject jsonConfig) {
        try {

            // The camera and flash settings are applied right away, before the plugin is built.
            ScanViewConfig scanViewConfig = new ScanViewConfig(getContext(), jsonConfig);
            setScanViewConfig(scanViewConfig);

            ViewPluginBase viewPlugin;

            // The presence of the viewPluginCompositeConfig key alone decides between a composite
            // and a single plugin.
            if (jsonConfig.has("viewPluginCompositeConfig")) {
                viewPlugin = new ViewPluginComposite(jsonConfig);
            } else {
                // The single plugin gets the asset context stored by init(AssetContext, int),
                // which is null otherwise.
                viewPlugin = new ScanViewPlugin(jsonConfig, assetContext);
            }
            JSONObject options = jsonConfig.optJSONObject("options");
            if (options != null) {
                // Each entry must be the exact name of a BarcodeFormat constant; an unknown name
                // makes valueOf throw, which is logged and rethrown wrapped below. An empty array
                // still turns native detection on with no formats.
                JSONArray barcodeA = options.optJSONArray("nativeBarcodeScanningFormats");
                if (barcodeA != null) {
                    List<BarcodeFormat> formats = new ArrayList<>();
                    for (int i = 0; i < barcodeA.length(); i++) {
                        final String code = barcodeA.getString(i);
                        formats.add(BarcodeFormat.valueOf(code));
                    }
                    this.nativeBarcodeDetectionEnabled = true;
                    this.nativeBarcodeFormats = formats;
                }
            }


            final ViewPluginBase finalViewPlugin = viewPlugin;

            // whenAllComplete runs the step whether the camera open succeeded or failed. With
            // directExecutor and a future that the constructor has already waited on, applyPlugin
            // runs at once on this thread.
            Futures
                    .whenAllComplete(cameraOpenFuture)
                    .run(() -> applyPlugin(finalViewPlugin), MoreExecutors.directExecutor());

        } catch (RuntimeException ex) {
            Log.e(ScanView.class.getName(), "Invalid JSON File: " + ex.getMessage());
            throw new RuntimeException(ex);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void applyPlugin(ViewPluginBase finalViewPlugin) {
        // The plugin is applied on whichever thread completes the camera future.
        setScanViewPlugin(finalViewPlugin);
    }

    /**
     * Starts the scan view plugin and the brightness helper. If required, the license expiration
     * dialog is shown first and the start happens when it is closed.
     */
    public void start() {
        // Before starting, the animated feedback view is refreshed, or the web view's cutouts are
        // recomputed once the camera open has finished.
        if (feedbackView != null) {
            refreshFeedbackView();
        } else if (webView != null && scanViewPlugin != null) {
            if ((cameraOpenFuture != null) && (cameraOpenFuture.isDone())) {
                ArrayList<Pair<ScanViewPlugin, CutoutRect>> cutoutRects = new ArrayList<>();
                for (ScanViewPlugin scanViewPlugin : scanViewPlugin.children()) {
                    CutoutRect cutoutRect = scanViewPlugin.getCutoutRect();
                    cutoutRects.add(new Pair<>(scanViewPlugin, cutoutRect));
                }
                updateCutouts(cutoutRects);
            }
        }

        // The check comes after the feedback refresh; both feedback views exist only after a
        // plugin was applied.
        if (this.scanViewPlugin == null)
            throw new RuntimeException("Plugin was not initialized");

        // On the first start with a license popup required, the plugin start is deferred to
        // onExpirationDialogClosed; every later start goes straight to the else branch.
        if (LicenseCheck.getInstance().showPopup() && popupPending) {
            popupPending = false;
            LicenseExpirationHelper.showExpirationDialog(getContext(), (dialog, which) -> onExpirationDialogClosed(dialog, which));
        } else {
            if (brightnessHelper != null)
                brightnessHelper.start(getContext());
            synchronized (lock) {
                if (scanViewPlugin != null) {
                    try {
                        scanViewPlugin.start();
                    } catch (RuntimeException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     * Stops the scan view plugin and the brightness helper.
     */
    public void stop() {
        // Stopping before any plugin is applied throws instead of doing nothing.
        if (scanViewPlugin == null) {
            throw new RuntimeException("Plugin was not initialized");
        }


        scanViewPlugin.stop();
        if (brightnessHelper != null) {
            brightnessHelper.stop();
        }
    }

    // Copies the preferred preview and picture sizes, zoom, focal length and lens facings onto the
    // camera view's preferred config, then sets up the flash view from the flash config.
    public void setScanViewConfig(ScanViewConfig scanViewConfig) {
        this.scanViewConfig = scanViewConfig;
        CameraConfig cameraConfig = scanViewConfig.cameraConfig;
        io.anyline2.camera.CameraConfig preferredCameraConfig = getCameraView().getPreferredCameraConfig();
        preferredCameraConfig.setPreviewSize(
                new CameraSize(
                        cameraConfig.getPreferredPreviewWidth(),
                        cameraConfig.getPreferredPreviewHeight()));
        preferredCameraConfig.setHighResolutionPictureSize(
                new CameraSize(
                        cameraConfig.getPreferredPictureWidth(),
                        cameraConfig.getPreferredPictureHeight()));
        preferredCameraConfig.setZoomGestureEnabled(cameraConfig.isZoomGestureEnabled());
        preferredCameraConfig.setZoomRatio(cameraConfig.getZoomRatio());
        preferredCameraConfig.setMaxZoomRatio(cameraConfig.getMaxZoomRatio());
        preferredCameraConfig.setFocalLength(cameraConfig.getFocalLength());
        preferredCameraConfig.setMaxFocalLength(cameraConfig.getMaxFocalLength());
        preferredCameraConfig.setLensFacing(cameraConfig.getDefaultLensFacing());
        preferredCameraConfig.setFallbackLensFacings(cameraConfig.getFallbackLensFacings());
        getCameraView().setPreferredCameraConfig(preferredCameraConfig);

        // Set up the flash view from the flash config

        if (scanViewConfig != null) {
            FlashConfig flashConfig = scanViewConfig.flashConfig;
            // Mode NONE removes any flash view. Any other mode creates it once, raises it above
            // the other children with translation Z 3, binds the controller, and enables auto mode
            // only for AUTO.
            if (flashConfig.getMode() != FlashConfig.FlashMode.NONE) {
                if (flashView == null) {
                    flashView = new FlashView(getContext(), flashConfig);
                    flashView.setVisibility(VISIBLE);
                    getContainerView().addView(flashView);
                    getContainerView().bringChildToFront(flashView);
                    flashView.setTranslationZ(3);
                    bindFlashCameraController();
                }
                flashView.setAutoModeEnabled(flashConfig.getMode() == FlashConfig.FlashMode.AUTO);
            } else {
                if (flashView != null) {
                    getContainerView().removeView(flashView);
                    flashView = null;
                }
            }
        }
    }

    public ViewPluginBase getScanViewPlugin() {
        return scanViewPlugin;
    }

    public void setScanViewPlugin(ViewPluginBase scanViewPlugin) {
        this.cropRect = null;
        // The previous plugin is detached from both providers, stopped and disposed before being
        // replaced.
        if (this.scanViewPlugin != null) {
            this.scanViewPlugin.unsubscribeFromImageProvider(getCameraView());
            this.scanViewPlugin.unsubscribeFromNativeBarcodeProvider(getCameraView());
            this.scanViewPlugin.stop();
            this.scanViewPlugin.dispose();
        }

        this.scanViewPlugin = scanViewPlugin;

        // The listener must be set before anything else so the plugin's UI callbacks reach this
        // view.
        scanViewPlugin.setUIChangeListener(uiChangeListener);

        ScanViewPlugin firstActiveScanViewPlugin = scanViewPlugin.getFirstActiveScanViewPlugin();

        // With no active plugin or no config, nothing further is set up and onCameraReady is not
        // scheduled.
        if (firstActiveScanViewPlugin == null) {
            return;
        }

        if (firstActiveScanViewPlugin.scanViewPluginConfig == null)
            return;

        // onCameraReady is scheduled only while neither feedback mechanism exists, so a later
        // plugin reuses the existing web view or feedback view.
        if (webView == null && feedbackView == null) {
            scheduleCameraReady();
        }
    }

    /**
     * Creates the overlays view if needed and shows or hides it.
     *
     * @param enabled whether the overlays view is shown
     */
    private void setOverlaysViewEnabled(boolean enabled) {
        // Created lazily on first enable; disabling before it was ever created leaves it null, and
        // setOverlaysVisible then only removes children.
        if (overlaysView == null && enabled) {
            overlaysView = new AnylineOverlayView(getContext());
        }

        post(() -> setOverlaysVisible(enabled));
    }

    private void setOverlaysVisible(boolean enabled) {
        ViewGroup containerView = getContainerView();
        // An overlays view already in the container is removed first, so re-enabling never adds it
        // twice.
        for (int i = 0; i < containerView.getChildCount(); i++) {
            if (containerView.getChildAt(i) instanceof AnylineOverlayView) {
                containerView.removeView(containerView.getChildAt(i));
                break;
            }
        }

        if (enabled) {
            containerView.addView(overlaysView);
            containerView.bringChildToFront(overlaysView);
            // Measured and laid out at once: UI feedback elements are placed in the next message,
            // before the next layout pass, and need this view's size.
            overlaysView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            overlaysView.layout(0, 0, getWidth(), getHeight());
            CameraView cameraView = getCameraView();
            if (cameraView != null) {
                overlaysView.setFrameWidth(cameraView.getFrameWidth());
                overlaysView.setFrameHeight(cameraView.getFrameHeight());
            }
        }
    }

    /**
     * Posts a call to onCameraReady.
     */
    private void scheduleCameraReady() {
        // Posted so onCameraReady runs on the UI thread after the current message, when layout and
        // the camera controller are more likely available.
        post(() -> onCameraReady());
    }

    private static ValueAnimator createPulseAnimator(final AnylineFeedbackView feedbackView) {
        // Animates from 0 to 2 over 2500 ms; the feedback view redraws on each frame below 2.
        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
        pulseAnimator.setDuration(2500);

        pulseAnimator.addUpdateListener(animation -> invalidateOnPulse(feedbackView, animation));

        return pulseAnimator;
    }

    private static void invalidateOnPulse(final AnylineFeedbackView feedbackView, final ValueAnimator animation) {
        // The final frame at exactly 2.0 triggers no redraw.
        if (Float.compare((float) animation.getAnimatedValue(), 2.0f) < 0) {
            feedbackView.invalidate();
        }
    }

    public FlashView getFlashView() {
        return flashView;
    }

    public void setCropRect(ALRect cropRect) {
        this.cropRect = cropRect;
    }

    public BrightnessHelper.BrightnessFeedback getBrightnessFeedBack() {
        // Needs the brightness helper, which the constructor creates outside edit mode.
        return brightnessHelper.getBrightnessFeedback();
    }

    // Performs the same brightness start and locked plugin start as the else branch of start();
    // the dialog arguments are not used.
    private void onExpirationDialogClosed(DialogInterface dialog, int which) {
        if (brightnessHelper != null)
            brightnessHelper.start(getContext());
        synchronized (lock) {
            if (scanViewPlugin != null) {
                try {
                    scanViewPlugin.start();
                } catch (RuntimeException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    // Fetches the project config through TrainerUtil using the asset context's JSON and the
    // provided network interface, then parses its viewConfig string into the view config.
    private JSONObject initFromTrainerConfig(AssetContext assetContext) {
        NetworkImplementation networkInterface = NetworkInterfaceProvider.INSTANCE.provideNetworkInterface();
        JSONObject assetContextData = assetContext.toJSONObject();
        String projectConfigStr = TrainerUtil.getProjectConfig(TrainerUtil.parseContext(assetContextData.toString()), networkInterface);
        try {
            JSONObject projectConfig = new JSONObject(projectConfigStr);
            // JSON problems here, including a missing or unparsable viewConfig, fail the future,
            // and init(AssetContext, int) throws them as an ExecutionException.
            String viewConfig = projectConfig.optString("viewConfig");
            return new JSONObject(viewConfig);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // Stores the asset context for the plugin built in init(JSONObject). A timeout of 0 or less
    // becomes 5 seconds, so -3 waits 5 seconds, and the caller blocks up to that long while the
    // config loads.
    public void init(AssetContext assetContext, int timeOutInSeconds) throws InterruptedException, ExecutionException, TimeoutException {
        this.assetContext = assetContext;
        if (timeOutInSeconds <= 0) {
            timeOutInSeconds = 5;
        }

        Callable<JSONObject> loader = () -> initFromTrainerConfig(assetContext);

        // A fresh single-thread executor per call; it is shut down in the finally block whatever
        // the outcome.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        Future<JSONObject> future = executor.submit(loader);
        JSONObject viewConfig;

        try {
            viewConfig = future.get(timeOutInSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException exception) {
            throw exception;
        } catch (TimeoutException exception) {
            // On timeout the load is cancelled with interruption and the TimeoutException is
            // rethrown.
            future.cancel(true);
            throw exception;
        } finally {
            executor.shutdown();
        }
        // The view config is applied on the calling thread, which owns the views.
        if (viewConfig != null) {
            init(viewConfig);
        }
    }

    public boolean isNativeBarcodeDetectionEnabled() {
        return nativeBarcodeDetectionEnabled;
    }


    private static void subscribePluginToProvider(ScanView scanView, ScanViewPlugin scanViewPlugin) {
        // A barcode plugin uses the native barcode provider only when init enabled native
        // detection; otherwise it subscribes to camera images.
        if (scanViewPlugin.scanPlugin.getType() == ScanController.PluginType.BARCODE && scanView.nativeBarcodeDetectionEnabled) {
            scanViewPlugin.subscribeToNativeBarcodeProvider(scanView.getCameraView(), scanView.nativeBarcodeFormats);
        } else {
            scanViewPlugin.subscribeToImageProvider(scanView.getCameraView());
        }
    }

}
