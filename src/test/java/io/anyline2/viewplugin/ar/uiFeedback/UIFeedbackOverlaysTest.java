/*
 * Drives UIFeedbackOverlays under Robolectric on a 1000×500 overlay view with a fixed cutout,
 * checking where element views are placed, which content their triggers apply and what gets
 * reported. Each layout test passes a JSON config to start, which parses it, attaches the overlays
 * to the layout, posts the cutout and runs the main looper so the views exist before any
 * assertion. Every reporter callback feeds the reports list, so missing images or sounds are read
 * from it. The preset and error tests work on UIFeedbackConfigHolder alone and register extra
 * preset definitions on the provider singleton, so parsing before or after registering changes the
 * result.
 */
package io.anyline2.viewplugin.ar.uiFeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.anyline2.di.context.ContextProvider;
import io.anyline2.di.uifeedback.UIFeedbackConfigPresetListProviderImpl;
import io.anyline2.view.AnylineOverlayView;
import io.anyline2.view.CutoutRect;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class UIFeedbackOverlaysTest {

    /**
     * Placement shared by the layout tests: anchored top centre, as wide as the cutout (overlay
     * scale 1.0), 60 px high and offset 10 px on y; the first test traces these numbers into the
     * layout params.
     */
    private static final String OVERLAY = "{\"anchor\":\"top_center\","
            + "\"sizeDimension\":{\"scaleX\":{\"scaleType\":\"overlay\",\"scaleValue\":1.0},\"scaleY\":{\"scaleType\":\"fixed_px\",\"scaleValue\":60}},"
            + "\"offsetDimension\":{\"scaleX\":{\"scaleType\":\"none\",\"scaleValue\":0},\"scaleY\":{\"scaleType\":\"fixed_px\",\"scaleValue\":10}}}";

    private Context context;
    private AnylineOverlayView layout;
    private CutoutRect cutoutRect;
    /**
     * Receives every report from the reporter callbacks; JUnit makes a new test instance per test,
     * so it starts empty each time, which the exact size check in the image test relies on.
     */
    private final List<JSONObject> reports = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ContextProvider.setInstance(context);
        layout = new AnylineOverlayView(context);
        // The frame size plus an exact measure and layout give the overlay a real 1000×500 size
        // for placement to work against.
        layout.setFrameWidth(1000);
        layout.setFrameHeight(500);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 500);
        cutoutRect = new CutoutRect(context, null);
        // The cutout spans x 250–750 and y 200–400, i.e. 500×200; the placement assertions derive
        // from these edges.
        cutoutRect.rectOnVisibleView = new Rect(250, 200, 750, 400);
    }

    /**
     * A config error makes the cast to Success fail with a ClassCastException; the content
     * callback does nothing, and reports serves as the reporter.
     */
    private UIFeedbackOverlays start(String uiFeedbackConfig) throws Exception {
        UIFeedbackConfigHolder.UIFeedbackConfigHolderResult result =
                UIFeedbackConfigHolder.fromJson(new JSONObject(uiFeedbackConfig));
        UIFeedbackOverlays overlays = new UIFeedbackOverlays(context, layout,
                ((UIFeedbackConfigHolder.UIFeedbackConfigHolderResult.Success) result).getUiFeedbackConfigHolder(),
                content -> { }, reports::add);
        overlays.start();
        overlays.postCutoutChange(true, cutoutRect, reports::add);
        // Runs what start and postCutoutChange queued on the main looper, so the element views
        // exist with their layout params before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return overlays;
    }

    @Test
    public void elementIsPlacedOnTheCutoutAndTriggersShowTheirContentForTheirDuration() throws Exception {
        // One text element: default "Hold still", a scan-info trigger on $brightness equal to "12"
        // with a 1 ms duration, and a run-skipped trigger on code 5 with no duration.
        UIFeedbackOverlays overlays = start("{\"elements\":[{\"id\":\"hint\",\"contentType\":\"text\",\"overlay\":" + OVERLAY + ","
                + "\"defaultContent\":{\"contentValue\":\"Hold still\"},"
                + "\"trigger\":{\"scanInfo\":[{\"when\":{\"varNameEquals\":\"$brightness\",\"varValueEquals\":\"12\","
                + "\"applyContentInstead\":{\"contentValue\":\"Too dark\",\"durationMills\":1}}}],"
                + "\"runSkipped\":[{\"when\":{\"codeEquals\":5,\"applyContentInstead\":{\"contentValue\":\"Too far\"}}}]}}]}");

        assertEquals(1, layout.getChildCount());
        TextView view = (TextView) layout.getChildAt(0);
        assertEquals("Hold still", view.getText().toString());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        // top_center above the cutout (250,200)-(750,400): full cutout width, 60 px high, 10 px above it
        assertEquals(500, lp.width);
        assertEquals(60, lp.height);
        assertEquals(250, lp.leftMargin);
        // 200 − 60 − 10 = 130: the cutout's top edge, less the element height, less the 10 px
        // offset.
        assertEquals(200 - 60 - 10, lp.topMargin);

        // A non-matching value leaves the default; no looper idle follows, so the "Too dark" text
        // is expected to be set during postScanInfo itself.
        overlays.postScanInfo(new JSONObject("{\"name\":\"$brightness\",\"value\":\"13\"}"), reports::add);
        assertEquals("Hold still", view.getText().toString());
        overlays.postScanInfo(new JSONObject("{\"name\":\"$brightness\",\"value\":\"12\"}"), reports::add);
        assertEquals("Too dark", view.getText().toString());

        // Sleeping 10 ms outlasts the 1 ms duration, so removeExpired drops "Too dark"; the view
        // then goes GONE instead of returning to "Hold still".
        Thread.sleep(10);
        overlays.removeExpired();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.getVisibility());

        overlays.postRunSkipped(new JSONObject("{\"code\":5}"), reports::add);
        assertEquals("Too far", view.getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());

        overlays.stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void imageContentShowsTheNamedDrawableAndAMissingOneIsReported() throws Exception {
        start("{\"elements\":[{\"id\":\"flash\",\"contentType\":\"image\",\"overlay\":" + OVERLAY + ",\"defaultContent\":{\"contentValue\":\"anyline_flash_on\"}},"
                + "{\"id\":\"none\",\"contentType\":\"image\",\"overlay\":" + OVERLAY + ",\"defaultContent\":{\"contentValue\":\"no_such_image\"}}]}");

        assertNotNull(((ImageView) layout.getChildAt(0)).getDrawable());
        // Only the missing image is reported; the cutout posting adds nothing.
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).toString().contains("Image not found for resource no_such_image."));
    }

    @Test
    public void soundContentIsLoadedForItsTriggerAndAMissingSoundIsReported() throws Exception {
        // Robolectric's retriever shadow gets a 1 ms duration for beep.wav's path in the cache
        // dir, so that sound is found while none.wav is not.
        ShadowMediaMetadataRetriever.addMetadata(new File(context.getCacheDir(), "anyline/sounds/beep.wav").getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1");
        UIFeedbackOverlays overlays = start("{\"elements\":[{\"id\":\"beep\",\"contentType\":\"sound\","
                + "\"trigger\":{\"runSkipped\":[{\"when\":{\"codeEquals\":1,\"applyContentInstead\":{\"contentValue\":\"anyline/sounds/beep.wav\"}}},"
                + "{\"when\":{\"codeEquals\":2,\"applyContentInstead\":{\"contentValue\":\"anyline/sounds/none.wav\"}}}]}}]}");

        overlays.postRunSkipped(new JSONObject("{\"code\":1}"), reports::add);
        // Waiting past the beep's 1 ms lets removeExpired clear it before code 2 triggers the
        // missing sound.
        Thread.sleep(10);
        overlays.removeExpired();
        overlays.postRunSkipped(new JSONObject("{\"code\":2}"), reports::add);
        shadowOf(Looper.getMainLooper()).idle();

        // the report's JSON writes the path's slashes as \/
        assertFalse(reports.toString().contains("beep.wav."));
        assertTrue(reports.toString().contains("Sound not found for resource anyline\\/sounds\\/none.wav."));
    }

    @Test
    public void activeContentIsNotReplacedByContentOfLowerPriority() throws Exception {
        UIFeedbackOverlays overlays = start("{\"elements\":[{\"id\":\"hint\",\"contentType\":\"text\",\"overlay\":" + OVERLAY + ","
                + "\"trigger\":{\"runSkipped\":[{\"when\":{\"codeEquals\":1,\"applyContentInstead\":{\"contentValue\":\"first\",\"priorityLevel\":1}}},"
                + "{\"when\":{\"codeEquals\":2,\"applyContentInstead\":{\"contentValue\":\"second\",\"priorityLevel\":2}}}]}}]}");
        TextView view = (TextView) layout.getChildAt(0);

        // Neither content has a duration and removeExpired is never called, so "first" is still
        // active when level 2 arrives; here the larger priorityLevel loses.
        overlays.postRunSkipped(new JSONObject("{\"code\":1}"), reports::add);
        overlays.postRunSkipped(new JSONObject("{\"code\":2}"), reports::add);

        assertEquals("first", view.getText().toString());
    }

    @Test
    public void elementNamingAPresetGetsItsContentAndAttributesFromTheBuiltInPresets() throws Exception {
        start("{\"presets\":[{\"presetName\":\"text_above_cutout\",\"presetAttributes\":[{\"attributeName\":\"text\",\"attributeValue\":\"Scan the code\"}]}]}");

        assertEquals(1, layout.getChildCount());
        TextView view = (TextView) layout.getChildAt(0);
        assertEquals("Scan the code", view.getText().toString());
        // With no elements list, the preset alone yields the element; its built-in placement gives
        // 130, the same top margin OVERLAY gives on this cutout.
        assertEquals(130, ((FrameLayout.LayoutParams) view.getLayoutParams()).topMargin);
    }

    @Test
    public void customPresetReplacesTheBuiltInPresetOfTheSameName() throws Exception {
        String config = "{\"elements\":[{\"id\":\"e\",\"presets\":[{\"presetName\":\"element_text\","
                + "\"presetAttributes\":[{\"attributeName\":\"text\",\"attributeValue\":\"built-in\"}]}]}]}";
        // Read before registering, so the built-in element_text applies.
        assertEquals("built-in", firstElementText(config));

        // The $AnylineSdk_release suffix is Kotlin's JVM name for an internal member, which lets
        // this Java test call it.
        UIFeedbackConfigPresetListProviderImpl.INSTANCE.addAssetFromJsonObject$AnylineSdk_release(new JSONObject(
                "{\"presetDefinitions\":[{\"name\":\"element_text\",\"type\":\"presetElement\",\"presetContent\":"
                        + "{\"element\":{\"contentType\":\"text\",\"defaultContent\":{\"contentValue\":\"custom\"}}}}]}"));

        assertEquals("custom", firstElementText(config));
    }

    private static String firstElementText(String config) throws Exception {
        // Parses without building views; an Error result fails the cast.
        return ((UIFeedbackConfigHolder.UIFeedbackConfigHolderResult.Success) UIFeedbackConfigHolder.fromJson(new JSONObject(config)))
                .getUiFeedbackConfigHolder().getElementList().get(0).getDefaultContent().getContentValue();
    }

    @Test
    public void configErrorsComeBackAsAnErrorReport() throws Exception {
        // Parsing continues past the first faulty preset, so both messages land in one Error
        // result.
        UIFeedbackConfigHolder.UIFeedbackConfigHolderResult result = UIFeedbackConfigHolder.fromJson(new JSONObject(
                "{\"presets\":[{\"presetName\":\"missing\"},{\"presetName\":\"text_above_cutout\"}]}"));

        assertTrue(result instanceof UIFeedbackConfigHolder.UIFeedbackConfigHolderResult.Error);
        String report = result.getReporter().toJson().toString();
        assertTrue(report, report.contains("Preset definition missing not found."));
        assertTrue(report, report.contains("Preset attribute text not present for preset text_above_cutout."));
        assertNotNull(result.getReporter().toJson().getJSONArray("messages"));

        // A definition whose content names itself; parsing must detect the cycle and return an
        // Error.
        UIFeedbackConfigPresetListProviderImpl.INSTANCE.addAssetFromJsonObject$AnylineSdk_release(new JSONObject(
                "{\"presetDefinitions\":[{\"name\":\"loop\",\"type\":\"presetElement\","
                        + "\"presetContent\":{\"presets\":[{\"presetName\":\"loop\"}],\"element\":{}}}]}"));
        UIFeedbackConfigHolder.UIFeedbackConfigHolderResult loop = UIFeedbackConfigHolder.fromJson(
                new JSONObject("{\"elements\":[{\"presets\":[{\"presetName\":\"loop\"}]}]}"));
        assertTrue(loop instanceof UIFeedbackConfigHolder.UIFeedbackConfigHolderResult.Error);
        assertTrue(loop.getReporter().toJson().toString().contains("Circular reference found in loop preset definition"));
    }
}
