/*
 * Tests, under Robolectric, that UI feedback elements configured on a barcode view plugin show up
 * in the scan view's overlay, pass clicks back to the scan view, sit on the cutout from the very
 * first start, and that a bad config is reported instead of shown. Every test goes through
 * startWith. It builds an activity holding a 360x400 scan view with one back camera and
 * initialises the view with the given uiFeedbackConfig plus a fixed 2:1 cutout. It then waits
 * until the plugin knows its cutout rect, and only then starts scanning. Reports from the plugin's
 * uiFeedbackInfoReceived event collect in the reports field, and each test stops the scan view
 * when done.
 */
package io.anyline2.view;

import static io.anyline2.PipelineTestSupport.behindLicenceCheck;
import static io.anyline2.PipelineTestSupport.viewConfig;
import static io.anyline2.PipelineTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.anyline2.model.ALRect;
import io.anyline2.viewplugin.ScanViewPlugin;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ScanViewUIFeedbackTest {
    /**
     * Filled only through plugin.uiFeedbackInfoReceived, which startWith sets; JUnit builds a
     * fresh test instance per test, so the list starts empty each time.
     */
    private final List<JSONObject> reports = new ArrayList<>();
    private ScanView scanView;

    private ScanViewPlugin startWith(String uiFeedbackConfig) throws Exception {
        // Removes camera infos left by earlier tests so the back camera added next is the only
        // one.
        ShadowCamera.clearCameraInfo();
        ScanViewTest.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        behindLicenceCheck();
        scanView = new ScanView(activity);
        // This 360x400 size fixes the cutout and camera-rect numbers asserted in
        // theFirstStartPlacesTheElementsOnTheCutoutAsARestartDoes.
        activity.setContentView(scanView, new ViewGroup.LayoutParams(360, 400));
        // Runs 20 ms of queued main-looper work so the view is attached and laid out before init.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        JSONObject config = viewConfig("{\"id\":\"barcode\",\"barcodeConfig\":{}}");
        // A 2:1 cutout at most 80% of the view width, centred: with 360 px width that is 288x144.
        config.getJSONObject("viewPluginConfig").put("uiFeedbackConfig", new JSONObject(uiFeedbackConfig))
                .put("cutoutConfig", new JSONObject("{\"ratioFromSize\":{\"width\":2,\"height\":1},\"maxWidthPercent\":\"80%\",\"alignment\":\"center\"}"));
        scanView.init(config);
        ScanViewPlugin plugin = (ScanViewPlugin) scanView.getScanViewPlugin();
        // Set before start so a report raised while starting, such as a config error, is still
        // caught.
        plugin.uiFeedbackInfoReceived = reports::add;
        // The camera is open and the cutout known before the start, as when an app starts in onResume.
        waitUntil(() -> {
            // Each poll drains the main looper, where the cutout is worked out, before checking
            // for it.
            shadowOf(Looper.getMainLooper()).idle();
            return plugin.getCutoutRect() != null;
        });
        scanView.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return plugin;
    }

    /**
     * Depth-first search for the first AnylineOverlayView below group, in child order; returns
     * null when the tree has none.
     */
    private static AnylineOverlayView overlayView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AnylineOverlayView) {
                return (AnylineOverlayView) child;
            } else if (child instanceof ViewGroup && overlayView((ViewGroup) child) != null) {
                // The search runs a second time on this subgroup to return its result, since the
                // condition above only tested it for non-null.
                return overlayView((ViewGroup) child);
            }
        }
        return null;
    }

    @Test
    public void clickOnAFeedbackElementOnTheCutoutReachesTheScanView() throws Exception {
        List<Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent>> clicks = new ArrayList<>();
        ScanViewPlugin plugin = startWith("{\"elements\":[{\"id\":\"hint\",\"contentType\":\"text\",\"clickable\":true,"
                + "\"overlay\":{\"presets\":[{\"presetName\":\"overlay_top_center\"}]},\"defaultContent\":{\"contentValue\":\"Hold still\"}}]}");
        scanView.onUIFeedbackOverlayViewClickedEvent = clicks::add;

        // The first child of the overlay is the single configured element, a TextView because its
        // contentType is text.
        TextView hint = (TextView) overlayView(scanView).getChildAt(0);
        assertEquals("Hold still", hint.getText().toString());
        hint.performClick();
        // Drains the main looper so any posted click handling has run before the clicks are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, clicks.size());
        // The event pairs the plugin that owns the element with the clicked element's event
        // content.
        assertSame(plugin, clicks.get(0).first);
        assertEquals("hint", clicks.get(0).second.getElement().getId());
        scanView.stop();
    }

    /**
     * Renders a view's FrameLayout margins and size as "left,top widthxheight" so one string
     * comparison checks all four; the view must carry FrameLayout.LayoutParams or the cast throws.
     */
    private static String placement(View view) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        return lp.leftMargin + "," + lp.topMargin + " " + lp.width + "x" + lp.height;
    }

    @Test
    public void theFirstStartPlacesTheElementsOnTheCutoutAsARestartDoes() throws Exception {
        // The preset overlay_top_center puts the element above the cutout, matching its width.
        startWith("{\"elements\":[{\"id\":\"hint\",\"contentType\":\"text\","
                + "\"overlay\":{\"presets\":[{\"presetName\":\"overlay_top_center\"}]},\"defaultContent\":{\"contentValue\":\"Hold still\"}}]}");
        // The cutout is (36,128)-(324,272); the element is as wide, 60 px high, 10 px above it.
        assertEquals("36,58 288x60", placement(overlayView(scanView).getChildAt(0)));
        // The overlay view gets the camera surface as left, top, right, bottom (0,-40)-(360,440).
        ALRect cameraRect = overlayView(scanView).getCameraViewRect();
        assertEquals("0,-40,360,440", cameraRect.x + "," + cameraRect.y + "," + cameraRect.w + "," + cameraRect.h);

        // A stop and start must give the same element placement as the first start did.
        scanView.stop();
        scanView.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The expected top 58 is the cutout top 128 minus the 10 px gap and the 60 px element
        // height; left 36 and width 288 are the cutout's.
        assertEquals("36,58 288x60", placement(overlayView(scanView).getChildAt(0)));
        scanView.stop();
    }

    @Test
    public void aConfigErrorComesBackOnUIFeedbackInfoReceived() throws Exception {
        // The element names a preset "missing" while the config defines no presets at all.
        startWith("{\"elements\":[{\"id\":\"hint\",\"presets\":[{\"presetName\":\"missing\"}]}]}");

        // The missing preset gives exactly one report, and startWith still returns a started view.
        assertEquals(1, reports.size());
        String report = reports.get(0).toString();
        assertTrue(report, report.contains("Preset definition missing not found."));
        assertTrue(report, report.contains("UIFeedback functionality will not be available"));
        scanView.stop();
    }
}
