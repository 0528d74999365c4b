package io.anyline2.view;

import static io.anyline2.PipelineTestSupport.behindLicenceCheck;
import static io.anyline2.PipelineTestSupport.viewConfig;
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
import android.widget.TextView;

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
    private final List<JSONObject> reports = new ArrayList<>();
    private ScanView scanView;

    private ScanViewPlugin startWith(String uiFeedbackConfig) throws Exception {
        ShadowCamera.clearCameraInfo();
        ScanViewTest.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        behindLicenceCheck();
        scanView = new ScanView(activity);
        activity.setContentView(scanView, new ViewGroup.LayoutParams(320, 300));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        JSONObject config = viewConfig("{\"id\":\"barcode\",\"barcodeConfig\":{}}");
        config.getJSONObject("viewPluginConfig").put("uiFeedbackConfig", new JSONObject(uiFeedbackConfig));
        scanView.init(config);
        ScanViewPlugin plugin = (ScanViewPlugin) scanView.getScanViewPlugin();
        plugin.uiFeedbackInfoReceived = reports::add;
        scanView.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return plugin;
    }

    private static AnylineOverlayView overlayView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AnylineOverlayView) {
                return (AnylineOverlayView) child;
            } else if (child instanceof ViewGroup && overlayView((ViewGroup) child) != null) {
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

        TextView hint = (TextView) overlayView(scanView).getChildAt(0);
        assertEquals("Hold still", hint.getText().toString());
        hint.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, clicks.size());
        assertSame(plugin, clicks.get(0).first);
        assertEquals("hint", clicks.get(0).second.getElement().getId());
        scanView.stop();
    }

    @Test
    public void aConfigErrorComesBackOnUIFeedbackInfoReceived() throws Exception {
        startWith("{\"elements\":[{\"id\":\"hint\",\"presets\":[{\"presetName\":\"missing\"}]}]}");

        assertEquals(1, reports.size());
        String report = reports.get(0).toString();
        assertTrue(report, report.contains("Preset definition missing not found."));
        assertTrue(report, report.contains("UIFeedback functionality will not be available"));
        scanView.stop();
    }
}
