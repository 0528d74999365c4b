/*
 * Tests ViewPluginComposite with two barcode children, "first" and "second", in sequential and
 * parallel processing modes. composite() builds it from JSON, records each resultsReceived call as
 * a list of plugin ids in resultLists, and subscribes it to an image provider; started() reads
 * which children are running. The sequential test feeds the shared Frames and checks the hand-over
 * from child to child. The parallel test uses a CameraView over a Robolectric shadow camera and
 * polls until results arrive asynchronously.
 */
package io.anyline2.viewplugin;

import static io.anyline2.PipelineTestSupport.behindLicenceCheck;
import static io.anyline2.PipelineTestSupport.recordingListener;
import static io.anyline2.PipelineTestSupport.released;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import io.anyline2.PipelineTestSupport.Frames;
import io.anyline2.ScanResult;
import io.anyline2.camera.CameraView;
import io.anyline2.image.AnylineImage;
import io.anyline2.image.ImageProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ViewPluginCompositeTest {

    /**
     * One entry per resultsReceived call, listing the plugin ids in the order the composite
     * delivered them.
     */
    private final List<List<String>> resultLists = new ArrayList<>();
    private final List<String> childResults = new ArrayList<>();
    private final Frames frames = new Frames();

    @Before
    public void setUp() {
        behindLicenceCheck();
    }

    private ViewPluginComposite composite(String processingMode, ImageProvider imageProvider) throws Exception {
        // Child template; %s is filled with the child's plugin id.
        String child = "{\"viewPluginConfig\":{\"pluginConfig\":{\"id\":\"%s\",\"barcodeConfig\":{}}}}";
        ViewPluginComposite composite = new ViewPluginComposite(new JSONObject("{\"viewPluginCompositeConfig\":{\"id\":\"both\","
                + "\"processingMode\":\"" + processingMode + "\",\"viewPlugins\":["
                + String.format(child, "first") + "," + String.format(child, "second") + "]}}"));
        composite.setUIChangeListener(recordingListener(new ArrayList<>()));
        composite.resultsReceived = results -> {
            List<String> ids = new ArrayList<>();
            for (ScanResult result : results) {
                ids.add(result.getPluginId());
            }
            resultLists.add(ids);
        };
        // Subscribing registers one listener per child on the provider, which the sequential test
        // counts.
        composite.subscribeToImageProvider(imageProvider);
        return composite;
    }

    private List<Boolean> started(ViewPluginComposite composite) {
        List<Boolean> started = new ArrayList<>();
        for (ScanViewPlugin child : composite.getChildren()) {
            started.add(child.isStarted());
        }
        return started;
    }

    /**
     * Pushes one frame to every subscribed listener, then drains the main looper so results and
     * child switches posted there take effect.
     */
    private void scan() throws Exception {
        frames.push(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sequentialModeRunsOneChildAtATimeAndMovesOnWithEachResult() throws Exception {
        ViewPluginComposite composite = composite("sequential", frames);
        assertEquals(2, frames.listeners.size());
        composite.start();
        // Sequential start runs only the first child.
        assertEquals(Arrays.asList(true, false), started(composite));

        scan();
        // The first child's result stops it and starts the second; nothing is delivered yet, as
        // the composite waits for every child.
        assertEquals(Arrays.asList(false, true), started(composite));
        assertTrue(resultLists.isEmpty());

        scan();
        assertEquals(Arrays.asList(false, false), started(composite));
        // After the second result both children are stopped, and one delivery holds both ids in
        // child order.
        assertEquals(Arrays.asList(Arrays.asList("first", "second")), resultLists);
    }

    @Test
    public void parallelModeRunsAllChildrenAndTheCameraHandsEachItsOwnFrame() throws Exception {
        // A single back-facing camera, the only one the shadow camera reports.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        CameraView cameraView = new CameraView(RuntimeEnvironment.getApplication(), null, 0);
        assertTrue(cameraView.openCameraInBackground());
        ViewPluginComposite composite = composite("parallel", cameraView);
        composite.start();
        // Parallel start runs both children; stop stops both and the composite itself.
        assertEquals(Arrays.asList(true, true), started(composite));
        composite.stop();
        assertEquals(Arrays.asList(false, false), started(composite));
        assertFalse(composite.isStarted());

        composite.start();
        Camera camera = cameraView.cameraController.getCamera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 buffer for the current preview size: luma width * height plus half that for chroma.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        // Luma is 0 in the left half of each row and 200 in the right; the chroma bytes keep the
        // 128 fill.
        for (int i = 0; i < size.width * size.height; i++) {
            frame[i] = (byte) (i % size.width < size.width / 2 ? 0 : 200);
        }
        // One frame for every listener, each an image of its own to release.
        List<AnylineImage> seen = new ArrayList<>();
        cameraView.addImageReceivedEventListener(seen::add);
        // Two listeners besides the children's, to check that each listener gets its own image.
        cameraView.addImageReceivedEventListener(seen::add);
        shadowOf(camera).invokePreviewCallback(frame);
        seen.get(0).release();
        // Releasing one listener's image leaves the other's unreleased, so the images are separate
        // objects to release.
        assertFalse(released(seen.get(1)));
        // Polls up to 5 seconds, draining the main looper each pass, since processing finishes
        // asynchronously.
        long end = System.currentTimeMillis() + 5000;
        while (resultLists.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both children ran on the same frame, so one delivery holds both ids, in either order.
        assertEquals(2, resultLists.get(0).size());
        assertTrue(resultLists.get(0).containsAll(Arrays.asList("first", "second")));
    }
}
