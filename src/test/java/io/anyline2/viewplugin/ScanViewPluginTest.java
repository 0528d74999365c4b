/*
 * Tests ScanViewPlugin on its own, without a ScanView: that events reach their listeners on the
 * main thread, that it starts with a UI feedback config and no UI change listener, how the cutout
 * maps to view, image and region of interest, which result feedback (blink, vibration, beep)
 * follows the scan feedback config, and how native barcodes become results. Frames come from the
 * Frames helper, or from a stub native barcode provider whose listener the test calls directly.
 * setUp swaps the shared SoundUtil for one that records asset paths instead of playing them, and
 * tearDown puts a plain one back.
 */
package io.anyline2.viewplugin;

import static io.anyline2.PipelineTestSupport.behindLicenceCheck;
import static io.anyline2.PipelineTestSupport.recordingListener;
import static io.anyline2.PipelineTestSupport.viewConfig;
import static io.anyline2.PipelineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Pair;

import io.anyline.plugin.barcode.BarcodeFormat;
import io.anyline.plugin.result.Barcode;
import io.anyline.plugin.result.BarcodeResult;
import io.anyline.plugin.result.CropRect;
import io.anyline2.Event;
import io.anyline2.PipelineTestSupport.Frames;
import io.anyline2.ScanResult;
import io.anyline2.di.SoundUtilProvider;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.model.ALRect;
import io.anyline2.model.AnylineYuvImage;
import io.anyline2.util.SoundUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanViewPluginTest {
    private static final String BARCODE = "{\"id\":\"barcode\",\"barcodeConfig\":{},\"cancelOnResult\":false}";

    private Context context;
    /**
     * Each entry is an event name followed by whether the listener ran on the main looper, for
     * example "info true".
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Asset paths passed to the recording SoundUtil's playSound.
     */
    private final List<String> sounds = new ArrayList<>();

    @Before
    public void setUp() {
        context = behindLicenceCheck();
        // SoundUtilProvider holds one shared instance, so this replacement stays in effect for
        // other code until tearDown swaps it again.
        SoundUtilProvider.INSTANCE.setInstance$AnylineSdk_release(new SoundUtil(context) {
            @Override
            public void playSound(String assetPath) {
                sounds.add(assetPath);
            }
        });
    }

    @After
    public void tearDown() {
        // Restores a playing SoundUtil so later tests do not record into this test's list.
        SoundUtilProvider.INSTANCE.setInstance$AnylineSdk_release(new SoundUtil(context));
    }

    private Event<JSONObject> record(String name) {
        // Appends true or false to name depending on whether the listener runs on the main looper.
        return json -> events.add(name + (Looper.myLooper() == Looper.getMainLooper()));
    }

    @Test
    public void resultsScanInfoRunSkippedAndErrorsReachTheListenersOnTheMainThread() throws Exception {
        ScanViewPlugin plugin = new ScanViewPlugin(viewConfig(BARCODE));
        plugin.scanInfoReceived = record("info ");
        plugin.runSkippedReceived = record("skipped ");
        plugin.errorReceived = record("error ");
        // No space between the plugin id and the thread flag, hence the expected "result
        // barcodetrue".
        plugin.resultReceived = result -> events.add("result " + result.getPluginId() + (Looper.myLooper() == Looper.getMainLooper()));
        Frames frames = new Frames();
        plugin.subscribeToImageProvider(frames);
        plugin.start();

        plugin.setROI(new ALRect(100, 100, 10, 10));
        frames.push(true);
        plugin.setROI(new ALRect(0, 0, 0, 0));
        frames.push(false);
        frames.push(true);
        // Nothing is recorded before the main looper is drained, so every listener call is posted
        // to the main thread rather than made on the thread that pushed the frame.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.contains("info true"));
        assertTrue(events.contains("skipped true"));
        assertTrue(events.contains("error true"));
        assertTrue(events.contains("result barcodetrue"));
        plugin.stop();
        // After stop the plugin reports it is no longer started.
        assertFalse(plugin.isStarted());
    }

    @Test
    public void startsWithAUIFeedbackConfigAndNoUIChangeListener() throws Exception {
        JSONObject config = viewConfig(BARCODE);
        config.getJSONObject("viewPluginConfig").put("uiFeedbackConfig", new JSONObject("{\"elements\":[]}"));
        ScanViewPlugin plugin = new ScanViewPlugin(config);

        // No UI change listener is set; start must still succeed with a uiFeedbackConfig present.
        plugin.start();

        assertTrue(plugin.isStarted());
        plugin.stop();
    }

    @Test
    public void cutoutIsPlacedOnViewAndImageAndBecomesTheRegionOfInterest() throws Exception {
        JSONObject config = viewConfig(BARCODE);
        config.getJSONObject("viewPluginConfig").put("cutoutConfig", new JSONObject(
                "{\"ratioFromSize\":{\"width\":2,\"height\":1},\"maxWidthPercent\":\"50%\",\"alignment\":\"center\"}"));
        ScanViewPlugin plugin = new ScanViewPlugin(new ScanViewPluginConfig(config.getJSONObject("viewPluginConfig")));

        // Worked numbers on the 1280x960 side: 50% of 1280 gives width 640, 2:1 gives height 320,
        // centring gives left (1280-640)/2 = 320 and top (960-320)/2 = 320. The image rect is that
        // divided by 2, and the ROI is the image rect as x, y, width, height.
        plugin.calcCutOutAndImageCropBounds(context, 640, 480, 1280, 960, 2f);

        assertEquals(new Rect(320, 320, 960, 640), plugin.getCutoutRect().rectOnVisibleView);
        assertEquals(new Rect(160, 160, 480, 320), plugin.getCutoutRect().rectOnImage);
        ALRect roi = plugin.getROI();
        assertEquals(Arrays.asList(160, 160, 320, 160), Arrays.asList(roi.x, roi.y, roi.w, roi.h));

        // At the top, the surface (taller than the view) is aligned with the view's top; the crop
        // padding widens the part of the image, which stays inside the image.
        config.getJSONObject("viewPluginConfig").put("cutoutConfig", new JSONObject("{\"ratioFromSize\":{\"width\":4,\"height\":1},"
                + "\"maxWidthPercent\":\"50%\",\"alignment\":\"top\",\"cropPadding\":{\"x\":10,\"y\":5}}"));
        // Built straight from the outer config here, while the first plugin used a
        // ScanViewPluginConfig made from the inner object.
        plugin = new ScanViewPlugin(config);
        plugin.calcCutOutAndImageCropBounds(context, 640, 480, 1280, 720, 2f);
        assertEquals(new Rect(320, 0, 960, 160), plugin.getCutoutRect().rectOnSurface);
        roi = plugin.getROI();
        // The image rect is (160,0)-(480,80); padding 10 in x gives 150 to 490, width 340; padding
        // 5 in y gives -5, kept at 0, to 85, height 85.
        assertEquals(Arrays.asList(150, 0, 340, 85), Arrays.asList(roi.x, roi.y, roi.w, roi.h));
    }

    @Test
    public void beepBlinkAndVibrateOnResultFollowTheScanFeedbackConfig() throws Exception {
        // Default scan feedback: this plugin must neither blink nor vibrate on a result.
        ScanViewPlugin quiet = new ScanViewPlugin(viewConfig(BARCODE));
        JSONObject config = viewConfig(BARCODE);
        config.getJSONObject("viewPluginConfig").put("scanFeedbackConfig", new JSONObject(
                "{\"blinkAnimationOnResult\":true,\"vibrateOnResult\":true}"));
        ScanViewPlugin loud = new ScanViewPlugin(config);
        List<String> viewCalls = new ArrayList<>();
        quiet.setUIChangeListener(recordingListener(viewCalls));
        loud.setUIChangeListener(recordingListener(viewCalls));
        // Robolectric's shadow of this vibrator records vibrate calls for the checks below.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        scanOneResult(quiet);
        assertFalse(viewCalls.contains("onBlinkAnimation"));
        assertFalse(shadowOf(vibrator).isVibrating());

        scanOneResult(loud);
        assertTrue(viewCalls.contains("onBlinkAnimation"));
        // A result with vibrateOnResult vibrates for 200 ms.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        // beepOnResult is not set, so no sound was played even with the other effects on.
        assertTrue(sounds.isEmpty());

        config.getJSONObject("viewPluginConfig").put("scanFeedbackConfig", new JSONObject("{\"beepOnResult\":true}"));
        scanOneResult(new ScanViewPlugin(config));
        // The beep is played from this asset path, once for the single result.
        assertEquals(Collections.singletonList("anyline/sounds/beep.wav"), sounds);
    }

    /**
     * Runs one pushed frame through a fresh Frames and the plugin, then stops it and requires
     * exactly one result, so successive calls do not share providers or running plugins.
     */
    private void scanOneResult(ScanViewPlugin plugin) throws Exception {
        List<ScanResult> results = new ArrayList<>();
        plugin.resultReceived = results::add;
        Frames frames = new Frames();
        plugin.subscribeToImageProvider(frames);
        plugin.start();
        frames.push(true);
        shadowOf(Looper.getMainLooper()).idle();
        plugin.stop();
        assertEquals(1, results.size());
    }

    @Test
    public void nativeBarcodesBecomeResultsCoveringTheWholeUprightFrame() throws Exception {
        ScanViewPlugin plugin = new ScanViewPlugin(viewConfig(BARCODE));
        List<ScanResult> results = new ArrayList<>();
        plugin.resultReceived = results::add;
        List<Event<Pair<AnylineYuvImage, BarcodeResult>>> listeners = new ArrayList<>();
        // Stub provider that only keeps the listener the plugin registers, so the test can feed it
        // a barcode directly.
        plugin.subscribeToNativeBarcodeProvider(new NativeBarcodeProvider() {
            @Override
            public void addNativeBarcodeReceivedEventListener(Event<Pair<AnylineYuvImage, BarcodeResult>> listener, List<? extends BarcodeFormat> formats) {
                listeners.add(listener);
            }

            @Override
            public void removeNativeBarcodeReceivedEventListener(Event<Pair<AnylineYuvImage, BarcodeResult>> listener) {
                listeners.remove(listener);
            }
        }, Collections.singletonList(BarcodeFormat.QR_CODE));
        plugin.start();

        // NV21 size: a 64x48 luma plane plus chroma at half that, 64 * 48 * 3 / 2 = 4608 bytes.
        byte[] nv21 = new byte[64 * 48 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        Barcode barcode = new Barcode();
        barcode.setValue("4711");
        barcode.setFormat("QR_CODE");
        BarcodeResult barcodeResult = new BarcodeResult();
        barcodeResult.getBarcodes().add(barcode);
        // The image is 64x48 with rotation 90, so upright it is 48 wide and 64 high.
        listeners.get(0).eventReceived(new Pair<>(new AnylineYuvImage(nv21, 64, 48, AnylineYuvImage.FORMAT_NV21, 90), barcodeResult));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        ScanResult result = results.get(0);
        assertEquals("barcode", result.getPluginId());
        assertEquals("4711", result.getPluginResult().getBarcodeResult().getBarcodes().get(0).getValue());
        CropRect cropRect = result.getPluginResult().getCropRect();
        // The crop rect covers the whole upright frame: origin 0,0, width 48, height 64.
        assertEquals(Arrays.asList(0, 0, 48, 64), Arrays.asList(cropRect.getX(), cropRect.getY(), cropRect.getWidth(), cropRect.getHeight()));
        assertEquals(48, result.getImage().getWidth());
    }
}
