/*
 * Tests how ScanViewPluginConfig turns a view plugin JSON object into its cutout, scan feedback,
 * UI feedback and plugin parts. It also checks the defaults used when those parts are absent, how
 * dp sizes become pixels at a given density, and which inputs are refused with
 * IllegalArgumentException. Every config embeds the same PLUGIN fragment, a barcode plugin with id
 * "barcode".
 */
package io.anyline2.viewplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanViewPluginConfigTest {

    /**
     * Minimal pluginConfig every test embeds; without a pluginConfig the constructor throws, as
     * the last test shows.
     */
    private static final String PLUGIN = "\"pluginConfig\":{\"id\":\"barcode\",\"barcodeConfig\":{}}";

    @Test
    public void parsesCutoutAndScanFeedback() throws Exception {
        ScanViewPluginConfig config = new ScanViewPluginConfig(new JSONObject("{" + PLUGIN + ","
                + "\"cutoutConfig\":{\"alignment\":\"top_half\",\"ratioFromSize\":{\"width\":3,\"height\":2},"
                + "\"strokeColor\":\"#FF0000\",\"outerColor\":\"000000\",\"outerAlpha\":50,\"maxWidthPercent\":\"80%\","
                + "\"offset\":{\"x\":0,\"y\":-40},\"animation\":\"fade\"},"
                + "\"scanFeedbackConfig\":{\"style\":\"CONTOUR_RECT\",\"animation\":\"traverse_multi\","
                + "\"beepOnResult\":true,\"blinkAnimationOnResult\":true,\"vibrateOnResult\":true},"
                + "\"uiFeedbackConfig\":{\"presets\":[]}}"));

        CutoutConfig cutout = config.cutoutConfig;
        assertEquals(CutoutConfig.CutoutAlignment.TopHalf, cutout.alignment);
        assertEquals(CutoutConfig.AnimationStyle.Fade, cutout.animation);
        // The ratio is width over height of ratioFromSize: 3 / 2 = 1.5.
        assertEquals(1.5f, cutout.getRatio(), 0.0001f);
        // The stroke colour is kept without its leading '#'.
        assertEquals("FF0000", cutout.strokeColor);
        // outerAlpha 50 becomes the alpha byte 7F (127, half of 255 rounded down), placed before
        // the six colour digits of outerColor.
        assertEquals("7F000000", cutout.getOuterColorWithAlpha());
        // The "80%" string is read as the integer 80.
        assertEquals(80, cutout.maxWidthPercent);
        assertEquals(-40, cutout.offset.y);
        ScanFeedbackConfig feedback = config.scanFeedbackConfig;
        // Both the upper-case "CONTOUR_RECT" and the lower-case "traverse_multi" map onto their
        // enum constants.
        assertEquals(ScanFeedbackConfig.ScanFeedbackStyle.ContourRect, feedback.feedbackStyle);
        assertEquals(ScanFeedbackConfig.FeedbackAnimationStyle.TraverseMulti, feedback.animationStyle);
        assertTrue(feedback.beepOnResult && feedback.blinkAnimationOnResult && feedback.vibrateOnResult);
        // The uiFeedbackConfig object is kept as raw JSON rather than parsed here.
        assertTrue(config.uiFeedbackJsonConfig.has("presets"));
        assertEquals("barcode", config.scanPluginConfig.getId());
    }

    @Test
    public void fallsBackToFullFrameWithoutCutout() throws Exception {
        ScanViewPluginConfig config = new ScanViewPluginConfig(new JSONObject("{" + PLUGIN + "}"));

        // With no cutoutConfig a cutout config still exists, but with no ratioFromSize and a ratio
        // of 0.
        assertNull(config.cutoutConfig.ratioFromSize);
        assertEquals(0f, config.cutoutConfig.getRatio(), 0f);
        // Without scanFeedbackConfig the feedback style defaults to Rect and the feedback stroke
        // colour to white.
        assertEquals(ScanFeedbackConfig.ScanFeedbackStyle.Rect, config.scanFeedbackConfig.feedbackStyle);
        assertEquals(Color.WHITE, config.cutoutConfig.getFeedbackStrokeColor());
    }

    @Test
    public void sizesInPixelsAreTheDpValuesTimesTheDisplayDensity() throws Exception {
        // xhdpi means a density of 2, so every dp value doubles: corner radius 4 to 8, stroke 3 to
        // 6, feedback radius 5 to 10, feedback stroke 2 to 4.
        RuntimeEnvironment.setQualifiers("xhdpi");
        Context context = RuntimeEnvironment.getApplication();
        ScanViewPluginConfig config = new ScanViewPluginConfig(new JSONObject("{" + PLUGIN + ","
                + "\"cutoutConfig\":{\"cornerRadius\":4,\"strokeWidth\":3},"
                + "\"scanFeedbackConfig\":{\"cornerRadius\":5,\"strokeWidth\":2}}"));

        assertEquals(8, config.cutoutConfig.getCornerRadiusInPix(context));
        assertEquals(6, config.cutoutConfig.getCutoutStrokeWidthInPix(context));
        assertEquals(10, config.scanFeedbackConfig.getCornerRadiusInPix(context));
        assertEquals(4, config.scanFeedbackConfig.getStrokeWidthInPix(context));
    }

    @Test
    public void refusesMissingPluginConfigAndUnknownValues() {
        // A config with no pluginConfig is refused even when other parts are valid.
        assertThrows(IllegalArgumentException.class, () -> new ScanViewPluginConfig(
                new JSONObject("{\"cutoutConfig\":{}}")));

        IllegalArgumentException alignment = assertThrows(IllegalArgumentException.class, () -> new ScanViewPluginConfig(
                new JSONObject("{" + PLUGIN + ",\"cutoutConfig\":{\"alignment\":\"middle\"}}")));
        // Unknown enum names are refused, and the message quotes the offending value.
        assertTrue(alignment.getMessage(), alignment.getMessage().contains("CutoutAlignment 'middle' not recognized"));

        IllegalArgumentException style = assertThrows(IllegalArgumentException.class, () -> new ScanViewPluginConfig(
                new JSONObject("{" + PLUGIN + ",\"scanFeedbackConfig\":{\"style\":\"circle\"}}")));
        assertTrue(style.getMessage(), style.getMessage().contains("ScanFeedbackStyle circle is not recognized"));

        IllegalArgumentException pluginShape = assertThrows(IllegalArgumentException.class, () -> new ScanViewPluginConfig(
                new JSONObject("{\"pluginConfig\":{\"id\":\"x\",\"startScanDelay\":\"soon\"}}")));
        assertTrue(pluginShape.getMessage(), pluginShape.getMessage().contains("$.startScanDelay"));
    }
}
