/*
 * Drives ScanView inside a Robolectric activity with shadow cameras. setUp registers a single
 * back-facing camera with orientation 90. Frames are hand-built NV21 buffers of 640 by 480 that go
 * through the shadow camera's preview callback. pushUntil alternates pushing a frame with running
 * the main looper until a condition holds, such as a result or a script arriving. Tests cover
 * camera choice, init from JSON, assets or a trainer cache, start and stop, cutouts, feedback
 * styles, flash, zoom, native barcode detection and the blink on a result. The static helpers are
 * shared with ScanViewExample.
 */
package io.anyline2.view;

import static io.anyline2.PipelineTestSupport.behindLicenceCheck;
import static io.anyline2.PipelineTestSupport.viewConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.anyline.plugin.result.Barcode;
import io.anyline2.ScanResult;
import io.anyline2.camera.CameraView;
import io.anyline2.core.TrainerUtil;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.viewplugin.ScanViewPlugin;
import io.anyline2.viewplugin.ViewPluginComposite;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScanViewTest {
    /**
     * With the orientation of 90 set in addCamera, CameraView reports these two values swapped:
     * 480 wide and 640 high.
     */
    static final int FRAME_WIDTH = 640;
    static final int FRAME_HEIGHT = 480;
    /**
     * No cancelOnResult key, so a started plugin stops on its first result.
     */
    private static final String BARCODE_PLUGIN = "{\"id\":\"barcode\",\"barcodeConfig\":{}}";

    private Activity activity;
    private final List<ScanResult> results = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        // ShadowCamera keeps camera infos statically, so anything left over from an earlier test
        // is cleared first.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called only for its effect; the returned context is not needed here.
        behindLicenceCheck();
    }

    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** A NV21 frame of one luminance, with a black box in its middle when it is to have contrast. */
    static byte[] frame(int luminance, boolean contrast) {
        // NV21 holds a full luminance plane plus half as many chroma bytes: 640·480 = 307200, plus
        // 153600, gives 460800.
        byte[] frame = new byte[FRAME_WIDTH * FRAME_HEIGHT * 3 / 2];
        // 128 leaves the chroma neutral; the luminance plane is overwritten below.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < FRAME_HEIGHT; y++) {
            for (int x = 0; x < FRAME_WIDTH; x++) {
                // The box spans 199 pixels each way around the centre (320, 240): x from 221 to
                // 419 and y from 141 to 339.
                boolean box = contrast && Math.abs(x - FRAME_WIDTH / 2) < 100 && Math.abs(y - FRAME_HEIGHT / 2) < 100;
                frame[y * FRAME_WIDTH + x] = (byte) (box ? 0 : luminance);
            }
        }
        return frame;
    }

    /** A white NV21 frame with the QR code of the text drawn by ZXing's writer at 100,100. */
    static byte[] qrCodeFrame(String text) throws Exception {
        // A white frame with no box, so the code is the only contrast.
        byte[] frame = frame(255, false);
        // A 200 by 200 matrix, placed below at offset (100, 100), fills x and y from 100 to 299,
        // well inside the frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Only the luminance plane is written; dark modules become 0 and light ones 255.
                frame[(100 + y) * FRAME_WIDTH + 100 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    private ScanView attachedScanView() {
        ScanView scanView = new ScanView(activity);
        // A 320 by 300 layout gives cutouts a size to work from; idling lets the layout pass run.
        activity.setContentView(scanView, new ViewGroup.LayoutParams(320, 300));
        idleFor(20);
        return scanView;
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Camera camera(ScanView scanView) {
        // Null when the view opened no camera, as in the wrong-lens test.
        return scanView.getCameraView().cameraController.getCamera();
    }

    /** Pushes the frame into the camera until the condition holds, running the main looper in between. */
    static void pushUntil(ScanView scanView, byte[] frame, BooleanSupplier condition) throws InterruptedException {
        // Ten seconds at most before the loop fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(camera(scanView)).invokePreviewCallback(frame);
            // The pause gives processing time to work; idle then runs whatever the view has posted
            // to the main looper before the condition is checked again.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String lastScript(ScanView scanView) {
        // The tests take the web view to be the camera view's second child.
        AnylineWebView webView = (AnylineWebView) scanView.getCameraView().getChildAt(1);
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void scanViewAddsItsCameraViewAndOpensTheBackCamera() {
        // Construction alone, even unattached, opens the camera and starts the preview.
        ScanView scanView = new ScanView(activity);

        CameraView cameraView = scanView.getCameraView();
        assertSame(scanView, cameraView.getParent());
        assertTrue(shadowOf(camera(scanView)).isPreviewing());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Width and height come out swapped because of the camera's 90 degree orientation.
        assertEquals(FRAME_HEIGHT, cameraView.getFrameWidth());
        assertEquals(FRAME_WIDTH, cameraView.getFrameHeight());
    }

    @Test
    public void withoutACameraOfTheLensFacingTheViewStaysWithoutFrames() {
        ShadowCamera.clearCameraInfo();
        // Only a front camera exists, so the default back lens finds nothing: no camera, and a
        // frame height of 0.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT);

        ScanView scanView = new ScanView(activity);

        assertNull(camera(scanView));
        assertEquals(0, scanView.getCameraView().getFrameHeight());
    }

    @Test
    public void framesOfTheStartedPluginComeOutAsResultsUntilItStops() throws Exception {
        ScanView scanView = attachedScanView();
        scanView.init(viewConfig(BARCODE_PLUGIN));
        idleFor(20);
        // Cast because getScanViewPlugin returns a wider type, which is a composite in another
        // test.
        ScanViewPlugin plugin = (ScanViewPlugin) scanView.getScanViewPlugin();
        plugin.resultReceived = results::add;

        scanView.start();
        pushUntil(scanView, frame(200, true), () -> !results.isEmpty());

        assertEquals("barcode", results.get(0).getPluginId());
        scanView.stop();
        assertFalse(plugin.isStarted());
    }

    @Test
    public void startOrStopBeforeInitIsRefused() {
        ScanView scanView = new ScanView(activity);
        // Each of the two calls must throw with exactly this message.
        for (Runnable call : Arrays.<Runnable>asList(scanView::start, scanView::stop)) {
            try {
                call.run();
                fail();
            } catch (RuntimeException e) {
                assertEquals("Plugin was not initialized", e.getMessage());
            }
        }
    }

    @Test
    public void aCompositeWithChildrenOfEachFeedbackStyleScansWithAll() throws Exception {
        ScanView scanView = attachedScanView();
        JSONObject animated = viewConfig(BARCODE_PLUGIN);
        // The first child gets the animated_rect feedback style and the second keeps the default,
        // so both styles run side by side.
        animated.getJSONObject("viewPluginConfig").put("scanFeedbackConfig", new JSONObject("{\"style\":\"animated_rect\"}"));
        JSONObject rect = viewConfig("{\"id\":\"second\",\"barcodeConfig\":{}}");
        scanView.init(new JSONObject().put("viewPluginCompositeConfig", new JSONObject()
                .put("id", "both").put("processingMode", "parallel").put("viewPlugins", new org.json.JSONArray().put(animated).put(rect))));
        idleFor(20);
        List<List<ScanResult>> compositeResults = new ArrayList<>();
        // A composite reports the results of one pass as a list.
        scanView.getScanViewPlugin().resultsReceived = compositeResults::add;

        scanView.start();
        pushUntil(scanView, frame(200, true), () -> !compositeResults.isEmpty());

        assertTrue(scanView.getScanViewPlugin() instanceof ViewPluginComposite);
        // Two entries: one from each child.
        assertEquals(2, compositeResults.get(0).size());
    }

    @Test
    public void initReadsTheViewConfigFromTheAppsAssets() {
        ScanView scanView = new ScanView(activity);

        scanView.init("anyline/example/barcode_view_config.json");

        assertEquals("barcode", scanView.getScanViewPlugin().id());
        try {
            // A failing init leaves the plugin from the earlier init in place.
            scanView.init("anyline/example/missing.json");
            fail();
        } catch (RuntimeException expected) {
            assertEquals("barcode", scanView.getScanViewPlugin().id());
        }
    }

    @Test
    public void initFromTheTrainerReadsTheCachedProjectConfigOrTimesOut() throws Exception {
        File cache = Files.createTempDirectory("trainer").toFile();
        // The cache file holds a JSON whose viewConfig is the view config serialised as a string,
        // here with manual flash.
        Files.write(new File(cache, TrainerUtil.k_configFileName).toPath(),
                new JSONObject().put("viewConfig", viewConfig(BARCODE_PLUGIN).put("flashConfig", new JSONObject("{\"mode\":\"manual\"}"))
                        .toString()).toString().getBytes(StandardCharsets.UTF_8));
        ScanView scanView = attachedScanView();

        scanView.init(new AssetContext("meter", cache.getPath()), 5);
        assertEquals("barcode", scanView.getScanViewPlugin().id());
        // The flashConfig in the cached config was applied, because the flash view was added.
        assertSame(scanView, scanView.getFlashView().getParent());

        // A config that does not come: the cached file is a pipe that nobody writes to yet.
        File pipe = new File(Files.createTempDirectory("trainer").toFile(), TrainerUtil.k_configFileName);
        // Opening a FIFO for reading blocks until a writer opens it, so this config is never
        // delivered; the host needs mkfifo.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        try {
            // With a limit of 1 the read cannot finish, so init throws TimeoutException.
            scanView.init(new AssetContext("meter", pipe.getParent()), 1);
            fail();
        } catch (TimeoutException expected) {
            // Opening the pipe for writing releases the blocked reader so that its thread can end.
            new FileOutputStream(pipe).close();
        }
    }

    @Test
    public void cutoutsAreComputedAndTheirChangeIsAnnounced() throws Exception {
        ScanView scanView = attachedScanView();
        List<List<Pair<ScanViewPlugin, Rect>>> changes = new ArrayList<>();
        // Every change reports a list of plugin and cutout pairs.
        scanView.onCutoutChanged = changes::add;
        JSONObject config = viewConfig(BARCODE_PLUGIN);
        // A top-aligned square cutout at most half the view's width.
        config.getJSONObject("viewPluginConfig").put("cutoutConfig",
                new JSONObject("{\"alignment\":\"top\",\"ratioFromSize\":{\"width\":1,\"height\":1},\"maxWidthPercent\":\"50%\"}"));
        scanView.init(config);
        idleFor(20);

        scanView.start();

        Rect cutout = changes.get(0).get(0).second;
        CameraView cameraView = scanView.getCameraView();
        // Half of 320 is 160 wide, and the 1:1 ratio makes it 160 high; centred that gives left
        // (320−160)/2 = 80 and right 240, with the top alignment putting it at 0.
        assertEquals(new Rect(80, 0, 240, 160), cutout);
        idleFor(20);
        assertEquals(0, cameraView.layoutTop);
        // Once the cutout is computed, the plugin has a region of interest.
        assertNotNull(((ScanViewPlugin) scanView.getScanViewPlugin()).getROI());
    }

    @Test
    public void animatedRectFeedbackShowsTheFeedbackViewWithItsCutout() throws Exception {
        ScanView scanView = attachedScanView();
        JSONObject config = viewConfig(BARCODE_PLUGIN);
        config.getJSONObject("viewPluginConfig").put("scanFeedbackConfig", new JSONObject("{\"style\":\"animated_rect\"}"));
        scanView.init(config);
        idleFor(20);

        AnylineFeedbackView feedbackView = null;
        // The feedback view is searched for among all children rather than expected at a fixed
        // index.
        for (int i = 0; i < scanView.getChildCount(); i++) {
            if (scanView.getChildAt(i) instanceof AnylineFeedbackView) {
                feedbackView = (AnylineFeedbackView) scanView.getChildAt(i);
            }
        }
        assertNotNull(feedbackView);
        assertNotNull(feedbackView.getCutoutList().get(0).getCutoutRect());
    }

    @Test
    public void otherStylesHandCutoutsShapesAndScanDelayToTheWebView() throws Exception {
        ScanView scanView = attachedScanView();
        // A 500 ms start delay, and cancelOnResult off so feedback keeps coming after a result.
        scanView.init(viewConfig("{\"id\":\"barcode\",\"barcodeConfig\":{},\"startScanDelay\":500,\"cancelOnResult\":false}"));
        idleFor(20);
        AnylineWebView webView = (AnylineWebView) scanView.getCameraView().getChildAt(1);
        assertEquals(AnylineWebView.PAGE_URL, shadowOf(webView).getLastLoadedUrl());

        // Simulates the page finishing loading, which makes the view send its initConfig script.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, AnylineWebView.PAGE_URL);
        // Strips the initConfig([...]) wrapper; this parses only because there is exactly one
        // cutout object inside.
        JSONObject cutout = new JSONObject(lastScript(scanView).replaceAll("^initConfig\\(\\[(.*)]\\)$", "$1"));
        assertEquals("barcode", cutout.getString("id"));
        assertTrue(cutout.getJSONObject("rect").getInt("width") > 0);

        scanView.start();
        // On start, the delay is passed as the float 500.0 together with the plugin id.
        assertEquals("setScanDelayTime(500.0,\"barcode\")", lastScript(scanView));

        // Frames with contrast end up as drawFeedback calls for this plugin with nested point
        // arrays.
        pushUntil(scanView, frame(200, true), () -> lastScript(scanView).startsWith("drawFeedback(\"barcode\",[[["));
    }

    @Test
    public void flashConfigAddsTheFlashViewAndAutoModeFollowsTheBrightness() throws Exception {
        // Set on a camera opened before the view, so the view's camera reports torch among its
        // flash modes, which the test relies on.
        Camera setup = Camera.open(0);
        setup.getParameters().set("flash-mode-values", "off,torch");
        setup.release();
        ScanView scanView = attachedScanView();
        JSONObject config = viewConfig(BARCODE_PLUGIN).put("flashConfig", new JSONObject("{\"mode\":\"auto\"}"));
        scanView.init(config);
        idleFor(20);
        assertSame(scanView, scanView.getFlashView().getParent());
        scanView.setCountsForAutoFlash(2, 2, 2, 2);
        scanView.start();

        // Dark frames (luminance 10) switch the torch on, and bright ones (250) switch it off
        // again.
        pushUntil(scanView, frame(10, false), () -> "torch".equals(camera(scanView).getParameters().getFlashMode()));
        pushUntil(scanView, frame(250, false), () -> "off".equals(camera(scanView).getParameters().getFlashMode()));

        // A config with flash mode none removes the flash view.
        scanView.setScanViewConfig(new ScanViewConfig(activity, new JSONObject("{\"flashConfig\":{\"mode\":\"none\"}}")));
        assertNull(scanView.getFlashView());
    }

    /** Gives the camera zoom support with the given ratios in percent. */
    private static void setZoomRatios(int cameraId, String ratios) {
        Camera setup = Camera.open(cameraId);
        Camera.Parameters zoom = setup.getParameters();
        zoom.set("zoom-supported", "true");
        // max-zoom is the last index: for "100,150,200" that is 2.
        zoom.set("max-zoom", String.valueOf(ratios.split(",").length - 1));
        zoom.set("zoom-ratios", ratios);
        setup.release();
    }

    @Test
    public void cameraConfigChoosesLensFacingPreviewSizeAndZoom() throws Exception {
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        setZoomRatios(1, "100,150,200");
        ScanView scanView = new ScanView(activity);

        scanView.init(viewConfig(BARCODE_PLUGIN).put("cameraConfig",
                new JSONObject("{\"lensFacing\":\"front\",\"previewSize\":{\"width\":320,\"height\":240},\"zoomRatio\":2}")));

        Camera.Parameters parameters = camera(scanView).getParameters();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(320, parameters.getPreviewSize().width);
        assertEquals(2, parameters.getZoom());
    }

    /** Two fingers on a horizontal line through the view's centre, span px apart. */
    private static MotionEvent twoFingers(int action, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit mirrored around x = 160 and y = 150, the centre of the 320 by 300
            // view; a span of 200 puts them at x 60 and 260.
            coords[i].x = 160 + (i == 0 ? -span : span) / 2;
            coords[i].y = 150;
        }
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchingOutReachesTheNextCoarseCameraZoomStep() throws Exception {
        setZoomRatios(0, "100,125,150,200,300");
        ScanView scanView = attachedScanView();
        scanView.init(viewConfig(BARCODE_PLUGIN).put("cameraConfig", new JSONObject("{\"zoomRatio\":1.5,\"zoomGesture\":true}")));
        // zoomRatio 1.5 matches ratio 150, which is index 2.
        assertEquals(2, camera(scanView).getParameters().getZoom());

        CameraView cameraView = scanView.getCameraView();
        // The first finger lands exactly where pointer 0 of the span-200 event sits.
        cameraView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, 150, 0));
        // The second pointer goes down with its index, 1, shifted into the action.
        cameraView.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        // Each 10 px is less than one camera step; together they pass 2.0.
        for (int span = 210; span <= 340; span += 10) {
            // The span grows from 200 to 340 px; the camera is expected to end on index 3, ratio
            // 200, the next step above 150.
            cameraView.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, span));
        }

        assertEquals(3, camera(scanView).getParameters().getZoom());
    }

    @Test
    public void nativeBarcodeScanningTurnsFramesWithABarcodeIntoResults() throws Exception {
        ScanView scanView = attachedScanView();
        // Native detection limited to QR codes.
        scanView.init(viewConfig(BARCODE_PLUGIN).put("options", new JSONObject("{\"nativeBarcodeScanningFormats\":[\"QR_CODE\"]}")));
        idleFor(20);
        scanView.getScanViewPlugin().resultReceived = results::add;
        scanView.start();

        pushUntil(scanView, qrCodeFrame("meter 4711"), () -> !results.isEmpty());

        Barcode barcode = results.get(0).getPluginResult().getBarcodeResult().getBarcodes().get(0);
        assertEquals("meter 4711", barcode.getValue());
        assertEquals("QR_CODE", barcode.getFormat());
        assertEquals(8, barcode.getCoordinates().size());
        assertTrue(scanView.isNativeBarcodeDetectionEnabled());
    }

    @Test
    public void anUnknownNativeBarcodeFormatIsRefused() throws Exception {
        ScanView scanView = new ScanView(activity);
        try {
            // "QR" is not a format name that is accepted, so init throws and native detection
            // stays off.
            scanView.init(viewConfig(BARCODE_PLUGIN).put("options", new JSONObject("{\"nativeBarcodeScanningFormats\":[\"QR\"]}")));
            fail();
        } catch (RuntimeException expected) {
            assertFalse(scanView.isNativeBarcodeDetectionEnabled());
        }
    }

    @Test
    public void aResultBlinksTheCoverWhileLicencePopupAndWatermarkStayOff() throws Exception {
        ScanView scanView = attachedScanView();
        JSONObject config = viewConfig(BARCODE_PLUGIN);
        // Only the blink on result is configured, with no other feedback style.
        config.getJSONObject("viewPluginConfig").put("scanFeedbackConfig", new JSONObject("{\"blinkAnimationOnResult\":true}"));
        scanView.init(config);
        idleFor(20);
        // The cover is taken to be the view's first child.
        View cover = scanView.getChildAt(0);
        scanView.getScanViewPlugin().resultReceived = results::add;
        scanView.start();

        pushUntil(scanView, frame(200, true), () -> !results.isEmpty());

        assertEquals(View.VISIBLE, cover.getVisibility());
        // Right after the result the cover is visible and as wide as the scan view; 30 ms later it
        // is hidden again.
        assertEquals(scanView.getWidth(), cover.getWidth());
        idleFor(30);
        assertEquals(View.INVISIBLE, cover.getVisibility());
        // No licence dialog was shown and no watermark view was added.
        assertNull(ShadowDialog.getLatestDialog());
        for (int i = 0; i < scanView.getChildCount(); i++) {
            assertFalse(scanView.getChildAt(i) instanceof WatermarkView);
        }
    }
}
