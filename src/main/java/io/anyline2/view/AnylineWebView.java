package io.anyline2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.anyline2.viewplugin.CutoutConfig;
import io.anyline2.viewplugin.ScanFeedbackConfig;
import io.anyline2.viewplugin.ScanViewPlugin;
import io.anyline2.viewplugin.ViewPluginBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The feedback layer over the camera preview: a page (assets/anyline/feedback.html) that draws each
 * plugin's cutout, the visual feedback shapes, the document outline and the scan delay. Calls are
 * handed to the page's functions as JSON; coordinates are in view pixels. The page asks for the
 * cutouts again once it has loaded. It takes no touches: they go on to the camera view below (zoom).
 */
public class AnylineWebView extends WebView {

    public interface CutoutListener {
        void refreshCutouts();
    }

    static final String PAGE_URL = "file:///android_asset/anyline/feedback.html";

    @SuppressLint("SetJavaScriptEnabled")
    public AnylineWebView(Context context, CutoutListener cutoutListener) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                cutoutListener.refreshCutouts();
            }
        });
        loadUrl(PAGE_URL);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private void call(String function, Object... arguments) {
        StringBuilder script = new StringBuilder(function).append('(');
        for (int i = 0; i < arguments.length; i++) {
            script.append(i > 0 ? "," : "").append(arguments[i] instanceof String
                    ? JSONObject.quote((String) arguments[i]) : String.valueOf(arguments[i]));
        }
        evaluateJavascript(script.append(')').toString(), null);
    }

    /**
     * Hands the page each plugin's cutout on the view and its cutout and feedback styles.
     */
    public void initConfig(ViewPluginBase viewPlugin) {
        JSONArray plugins = new JSONArray();
        try {
            for (ScanViewPlugin plugin : viewPlugin.children()) {
                CutoutRect cutoutRect = plugin.getCutoutRect();
                if (cutoutRect == null || cutoutRect.rectOnVisibleView == null) {
                    continue;
                }
                CutoutConfig cutout = plugin.scanViewPluginConfig.cutoutConfig;
                ScanFeedbackConfig feedback = plugin.scanViewPluginConfig.scanFeedbackConfig;
                plugins.put(new JSONObject()
                        .put("id", plugin.id())
                        .put("rect", toJson(cutoutRect.rectOnVisibleView))
                        .put("strokeWidth", cutout.strokeWidth)
                        .put("strokeColor", cutout.strokeColor)
                        .put("cornerRadius", cutout.cornerRadius)
                        .put("outerColor", cutout.getOuterColorWithAlpha())
                        .put("feedback", toJson(feedback)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        call("initConfig", plugins);
    }

    private static JSONObject toJson(Rect rect) throws JSONException {
        return new JSONObject().put("left", rect.left).put("top", rect.top)
                .put("width", rect.width()).put("height", rect.height());
    }

    private static JSONObject toJson(ScanFeedbackConfig feedback) throws JSONException {
        return new JSONObject()
                .put("style", feedback.feedbackStyle.name())
                .put("strokeColor", feedback.strokeColor)
                .put("strokeWidth", feedback.strokeWidth)
                .put("fillColor", feedback.fillColor)
                .put("cornerRadius", feedback.cornerRadius)
                .put("redrawTimeout", feedback.redrawTimeout);
    }

    private static JSONArray toJson(List<PointF> points) {
        JSONArray array = new JSONArray();
        for (PointF point : points) {
            array.put(new JSONArray().put(Math.round(point.x)).put(Math.round(point.y)));
        }
        return array;
    }

    /**
     * Shows or hides the plugin's cutout.
     */
    public void updateCutouts(String pluginId, boolean visible) {
        call("updateCutouts", pluginId, visible);
    }

    /**
     * Shows that the plugin starts scanning after {@code delay} milliseconds.
     */
    public void setScanDelayTime(double delay, String pluginId) {
        call("setScanDelayTime", delay, pluginId);
    }

    /**
     * Draws an outline through the points, given in view pixels.
     */
    public void drawDocument(List<PointF> points, String pluginId) {
        call("drawDocument", toJson(points), pluginId);
    }

    /**
     * Draws the visual feedback: the points are relative to the plugin's region on the frame, in
     * frame pixels, and come onto the view at the cutout (plus the crop offset), scaled by the
     * preview's scale and the plugin's scale; each four points form one shape.
     *
     * @param feedbackConfig the feedback style to draw with, or null for the plugin's own
     * @param strokeColor    the stroke colour (RRGGBB or AARRGGBB), or null for the style's
     */
    public void drawFeedback(List<PointF> points, ScanFeedbackConfig feedbackConfig, float scaleWidth, float scale,
                             String strokeColor, String pluginId, float cropOffsetX, float cropOffsetY,
                             ScanFeedbackConfig.ScanFeedbackStyle style, Rect rectOnVisibleView) {
        JSONArray shapes = new JSONArray();
        for (int i = 0; i + 3 < points.size(); i += 4) {
            JSONArray shape = new JSONArray();
            for (PointF point : points.subList(i, i + 4)) {
                shape.put(new JSONArray()
                        .put(Math.round(rectOnVisibleView.left + cropOffsetX + point.x * scaleWidth * scale))
                        .put(Math.round(rectOnVisibleView.top + cropOffsetY + point.y * scaleWidth * scale)));
            }
            shapes.put(shape);
        }
        JSONObject feedback;
        try {
            feedback = (feedbackConfig != null ? toJson(feedbackConfig) : new JSONObject()).put("style", style.name());
            if (strokeColor != null) {
                feedback.put("strokeColor", strokeColor);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        call("drawFeedback", pluginId, shapes, feedback);
    }
}
