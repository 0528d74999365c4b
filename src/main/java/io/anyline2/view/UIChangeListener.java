package io.anyline2.view;

import android.util.Pair;

import io.anyline2.viewplugin.ScanViewPlugin;
import io.anyline2.viewplugin.ar.uiFeedback.UIFeedbackOverlayViewElementEventContent;

import java.util.ArrayList;
import java.util.List;

/**
 * What a view plugin asks of the view that shows it.
 */
public interface UIChangeListener {

    void onScanViewPluginStart(ScanViewPlugin scanViewPlugin);

    void onScanViewPluginStop(ScanViewPlugin scanViewPlugin);

    void delayScanTime(ScanViewPlugin scanViewPlugin);

    /** The contour as x, y pairs relative to the plugin's region of interest. */
    void drawVisualFeedback(ScanViewPlugin scanViewPlugin, ArrayList<Integer> contour);

    AnylineOverlayView getOverlaysView();

    void onCutoutChanged(List<Pair<ScanViewPlugin, CutoutRect>> cutouts);

    void onCutoutVisibility(ScanViewPlugin scanViewPlugin, boolean visible);

    void onBrightnessUpdate(int brightness);

    void onBlinkAnimation();

    void enableOverlaysView(boolean enabled);

    void onUIFeedbackElementClicked(Pair<ScanViewPlugin, UIFeedbackOverlayViewElementEventContent> pair);
}
