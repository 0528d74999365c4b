/*
 * Checks ScanPlugin against the core: each test builds a plugin from a view config, feeds it
 * frames and then asserts on what came back. Every callback appends a tag to the shared events
 * list, and results also go into results, so assertions can check both the order and the content
 * of what arrived. Processing runs apart from the test thread, so the busy-frame test can block
 * inside a callback while processImage has already returned. Tests therefore wait for a frame's
 * release or poll with waitUntil before asserting.
 */
package io.anyline2.plugin;

import static io.anyline2.PipelineTestSupport.behindLicenceCheck;
import static io.anyline2.PipelineTestSupport.frame;
import static io.anyline2.PipelineTestSupport.released;
import static io.anyline2.PipelineTestSupport.viewConfig;
import static io.anyline2.PipelineTestSupport.waitUntil;
import static io.anyline2.PipelineTestSupport.waitUntilReleased;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.anyline2.ScanResult;
import io.anyline2.di.assetcontroller.AssetControllerProvider;
import io.anyline2.image.AnylineImage;
import io.anyline2.model.ALRect;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanPluginTest {
    /**
     * cancelOnResult is false so the plugin stays started after its first result; the cancel test
     * drops the key and sees the plugin stop instead.
     */
    private static final String BARCODE = "{\"id\":\"barcode\",\"barcodeConfig\":{},\"cancelOnResult\":false}";

    private Context context;
    /**
     * Synchronized because callbacks write these lists from the processing side while the test
     * thread reads and polls them.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<ScanResult> results = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        // The returned context is kept for reading assets in the OCR test.
        context = behindLicenceCheck();
    }

    /**
     * Wires every callback to a tag; scan infos carry their name field so a test can look for one
     * particular info, such as the brightness one.
     */
    private ScanPlugin plugin(String pluginConfig) throws Exception {
        ScanPlugin plugin = new ScanPlugin(viewConfig(pluginConfig));
        plugin.onStartReceived = v -> events.add("start");
        plugin.onStopReceived = v -> events.add("stop");
        plugin.scanInfoReceived = json -> events.add("info " + json.optString("name"));
        plugin.visualFeedbackReceived = json -> events.add("feedback");
        plugin.runSkippedReceived = json -> events.add("skipped");
        plugin.errorReceived = json -> events.add("error");
        plugin.resultReceived = result -> {
            events.add("result");
            results.add(result);
        };
        return plugin;
    }

    /**
     * Waiting for the release keeps the next frame from arriving while the plugin is still busy,
     * which would drop that frame unprocessed.
     */
    private void process(ScanPlugin plugin, AnylineImage image) throws InterruptedException {
        plugin.processImage(image);
        waitUntilReleased(image);
    }

    @Test
    public void startedPluginHandsFramesToTheCoreAndItsAnswersBackAsEvents() throws Exception {
        ScanPlugin plugin = plugin(BARCODE);
        plugin.start();
        // Started twice, yet only one start event is expected at the end.
        plugin.start();

        // With this region the frame must yield exactly one error event.
        plugin.setRegionOfInterest(new ALRect(100, 100, 10, 10));
        process(plugin, frame(true));
        // Index 0 holds the start event, so the sublist is everything the frame produced.
        assertEquals(Collections.singletonList("error"), events.subList(1, events.size()));
        // After this zero-sized region, the frames below scan normally again.
        plugin.setRegionOfInterest(new ALRect(0, 0, 0, 0));

        // A frame without contrast gives infos, feedback and a skipped run, but no result.
        process(plugin, frame(false));
        assertTrue(events.contains("info $brightness"));
        assertTrue(events.contains("feedback"));
        assertTrue(events.contains("skipped"));
        assertTrue(results.isEmpty());

        process(plugin, frame(true));
        // The result callback may come after the image is released, hence the extra poll.
        waitUntil(() -> results.size() == 1);
        ScanResult result = results.get(0);
        assertEquals("barcode", result.getPluginId());
        assertEquals("barcode", result.getPluginResult().getPluginID());
        assertNotNull(result.getPluginResult().getBarcodeResult());
        assertTrue(result.getImage().getWidth() > 0 && result.getImage().getHeight() > 0);
        assertTrue(plugin.isStarted());

        plugin.stop();
        // The second stop adds no stop event, just as the second start added no start event.
        plugin.stop();
        assertEquals(1, Collections.frequency(events, "start"));
        assertEquals(1, Collections.frequency(events, "stop"));
    }

    @Test
    public void framesWhileStoppedOrBusyAreReleasedUnprocessed() throws Exception {
        ScanPlugin plugin = plugin(BARCODE);
        AnylineImage beforeStart = frame(true);
        // Before start, the frame is handed back at once without reaching the core.
        plugin.processImage(beforeStart);
        assertTrue(released(beforeStart));

        CountDownLatch inCore = new CountDownLatch(1);
        CountDownLatch goOn = new CountDownLatch(1);
        // Blocks inside processing until goOn opens, which keeps the plugin busy with the first
        // frame.
        plugin.scanInfoReceived = json -> {
            inCore.countDown();
            try {
                goOn.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        };
        plugin.start();
        AnylineImage first = frame(true);
        plugin.processImage(first);
        // From here on the first frame is certainly in the core.
        inCore.await();
        AnylineImage whileBusy = frame(true);
        plugin.processImage(whileBusy);
        // A frame offered while the core is busy is released immediately instead of queued.
        assertTrue(released(whileBusy));
        goOn.countDown();
        waitUntilReleased(first);
        // Exactly one result is expected: it comes from the first frame, since the busy one was
        // dropped.
        waitUntil(() -> results.size() == 1);

        plugin.stop();
        AnylineImage afterStop = frame(true);
        plugin.processImage(afterStop);
        // After stop, frames are released unprocessed and the result count stays at one.
        assertTrue(released(afterStop));
        assertEquals(1, results.size());
    }

    @Test
    public void cancelOnResultStopsBeforeTheFirstResultIsDelivered() throws Exception {
        // Without cancelOnResult the plugin cancels on its first result, and the stop event must
        // come before the result event.
        ScanPlugin plugin = plugin("{\"id\":\"barcode\",\"barcodeConfig\":{}}");
        plugin.start();
        process(plugin, frame(true));
        waitUntil(() -> results.size() == 1);
        assertFalse(plugin.isStarted());
        assertTrue(events.indexOf("stop") < events.indexOf("result"));
    }

    @Test
    public void regionOfInterestMapsToTheCoreAndBack() throws Exception {
        ScanPlugin plugin = plugin(BARCODE);
        plugin.setRegionOfInterest(new ALRect(8, 6, 40, 30));
        // The getter gives back the same x, y, width and height that were set.
        ALRect roi = plugin.getRegionOfInterest();
        assertEquals(8, roi.x);
        assertEquals(6, roi.y);
        assertEquals(40, roi.w);
        assertEquals(30, roi.h);

        plugin.start();
        process(plugin, frame(true));
        waitUntil(() -> results.size() == 1);
        // The result image is cut to the region: 40 by 30 pixels.
        assertEquals(40, results.get(0).getImage().getWidth());
        assertEquals(30, results.get(0).getImage().getHeight());
    }

    @Test
    public void ocrModelAndCommandFilesAreCopiedIntoThePluginsAssetPath() throws Exception {
        // The OCR config names one model and one custom command file, both paths into the app's
        // assets.
        String config = "{\"id\":\"ocr\",\"ocrConfig\":{\"models\":[\"anyline/sounds/beep.wav\"],"
                + "\"customCmdFile\":\"anyline/feedback.html\"}}";
        JSONObject viewConfig = viewConfig(config);
        // Asks the same asset controller provider for the directory the plugin will copy into.
        String assetPath = AssetControllerProvider.Factory.getInstance().provideAssetController(viewConfig, null).getPath();
        File model = new File(assetPath, "beep.wav");
        File command = new File(assetPath, "feedback.html");
        // Deleting the targets first means the assertions below prove that the constructor wrote
        // them.
        model.delete();
        command.delete();

        // Only the constructor runs; the plugin is never started.
        new ScanPlugin(viewConfig);

        // The copied model must have the same byte length as the asset.
        assertEquals(context.getAssets().openFd("anyline/sounds/beep.wav").getLength(), model.length());
        assertTrue(command.isFile());
    }

    @Test
    public void idResultCarriesTheFaceImageWhenTheDetectorFindsAFace() throws Exception {
        // Face detection switched on in a universal ID config; the result is expected to carry a
        // 300 by 300 face image.
        ScanPlugin plugin = plugin("{\"id\":\"id\",\"universalIdConfig\":{\"faceDetectionEnabled\":true}}");
        assertTrue(plugin.isFaceDetectionEnabled());
        plugin.start();
        process(plugin, frame(true));
        waitUntil(() -> results.size() == 1);
        AnylineImage face = results.get(0).getFaceImage();
        assertNotNull(face);
        assertEquals(300, face.getWidth());
        assertEquals(300, face.getHeight());
    }

    @Test
    public void idResultComesWithoutFaceImageWhenNoFaceIsFound() throws Exception {
        // Face detection is on here too, but with a 32 by 24 region the result comes without a
        // face image.
        ScanPlugin plugin = plugin("{\"id\":\"id\",\"mrzConfig\":{\"faceDetectionEnabled\":true}}");
        plugin.start();
        plugin.setRegionOfInterest(new ALRect(0, 0, 32, 24));
        process(plugin, frame(true));
        waitUntil(() -> results.size() == 1);
        assertNull(results.get(0).getFaceImage());
    }
}
