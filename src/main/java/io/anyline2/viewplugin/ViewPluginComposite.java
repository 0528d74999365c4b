/*
 * Builds child ScanViewPlugins from the "viewPluginCompositeConfig" JSON and gathers one result
 * per child according to a processing mode. Parallel starts all children and reports once each has
 * delivered; ParallelFirstScan starts all and, after the first result, stops them and reports what
 * it has; Sequential runs children one at a time in config order, advancing an index on each
 * result. The shared state is the results list and that index, both reset by start.
 * setUIChangeListener installs cutoutVisibilityChangedEvent, which turns lists of visible plugin
 * ids into show or hide calls on the listener; start and onPluginResult fire it without a null
 * check, so setUIChangeListener must run before start. Other child events are forwarded to the
 * composite's public events when those are assigned.
 */
package io.anyline2.viewplugin;

import io.anyline.plugin.barcode.BarcodeFormat;
import io.anyline2.Event;
import io.anyline2.ScanResult;
import io.anyline2.image.ImageProvider;
import io.anyline2.image.NativeBarcodeProvider;
import io.anyline2.view.UIChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * < ViewPlugin
 * - [ ViewPluginComposite ] -   1..n ViewPlugins
 */
public class ViewPluginComposite extends ViewPluginBase {

    /**
     * Kept as passed in; createPlugins writes "cancelOnResult" into its nested plugin configs, so
     * the stored object includes those changes.
     */
    private final JSONObject jsonConfig;

    /**
     * Children in config order; in Sequential mode this order is the scan order.
     */
    private final ArrayList<ScanViewPlugin> plugins;
    /**
     * Results in delivery order since the last start; a child counts as done once its plugin id
     * appears here.
     */
    private final ArrayList<ScanResult> results;
    private String id;
    /**
     * Position of the current child in Sequential mode; start resets it to 0.
     */
    private int index;
    private ProcessingMode processingMode;

    public ViewPluginComposite(JSONObject jsonConfig) throws JSONException {
        super();

        this.jsonConfig = jsonConfig;
        this.plugins = new ArrayList();
        this.results = new ArrayList();

        // A missing key or wrong type throws JSONException out of the constructor.
        JSONObject viewPluginCompositeJson = jsonConfig.getJSONObject("viewPluginCompositeConfig");
        id = viewPluginCompositeJson.getString("id");

        String processingModeString = viewPluginCompositeJson.getString("processingMode");
        // Any unrecognised mode string falls back to Parallel.
        processingMode = parseProcessingMode(processingModeString);

        createPlugins(viewPluginCompositeJson);
    }

    @Override
    public List<ScanViewPlugin> children() {
        return this.getChildren();
    }

    public final JSONObject getJsonConfig() {
        return this.jsonConfig;
    }

    /**
     * Returns the internal list itself, so changes made through it change the composite's
     * children.
     */
    public final List<ScanViewPlugin> getChildren() {
        return this.plugins;
    }

    public String id() {
        return id;
    }

    @Override
    public void dispose() {
        // Event handlers are dropped before the children are disposed; afterwards the composite
        // has no children.
        this.brightnessUpdatedEvent = null;
        this.cutoutVisibilityChangedEvent = null;
        this.resultBeepTriggeredEvent = null;
        this.resultBlinkTriggeredEvent = null;
        this.visualFeedbackReceivedEvent = null;
        this.resultReceived = null;

        for (ScanViewPlugin scanViewPlugin : plugins) {
            scanViewPlugin.dispose();
        }

        plugins.clear();
    }

    @Override
    public List<ScanViewPlugin> getActiveScanViewPlugin() {
        List list;

        // Parallel modes: active children are those whose id is not yet among the results, e.g.
        // children a, b, c with a result from b gives [a, c]; Sequential: only the child at index.
        switch (processingMode) {
            case Parallel:
            case ParallelFirstScan:
                // plugins that have not delivered a result yet
                ArrayList activePlugins = new ArrayList();
                for (ScanViewPlugin plugin : plugins) {
                    List<String> resultIds = new ArrayList<>(results.size());
                    for (ScanResult container : results) {
                        resultIds.add(container.getPluginId());
                    }
                    if (!resultIds.contains(plugin.id())) {
                        activePlugins.add(plugin);
                    }
                }
                list = activePlugins;
                break;
            case Sequential:
                list = Collections.singletonList(plugins.get(index));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        return list;
    }

    @Override
    public boolean isScanPluginRunning() {
        // True if at least one child reports its scan plugin running; false with no children.
        ArrayList<Boolean> runningStates = new ArrayList<>(plugins.size());
        for (ScanViewPlugin plugin : plugins) {
            runningStates.add(plugin.isScanPluginRunning());
        }

        ArrayList<Boolean> runningOnly = new ArrayList<>();
        for (Boolean running : runningStates) {
            if (running) {
                runningOnly.add(running);
            }
        }
        return !runningOnly.isEmpty();
    }

    @Override
    public boolean isStarted() {
        // True as soon as any child is started; false with no children.
        for (ScanViewPlugin plugin : plugins) {
            if (plugin.isStarted()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUIChangeListener(UIChangeListener listener) {
        // Every child gets the same listener; the composite then installs its own cutout handler
        // chosen by mode.
        for (ScanViewPlugin plugin : plugins) {
            plugin.setUIChangeListener(listener);
        }

        Event<List<String>> event;
        switch (this.processingMode) {
            case Parallel:
            case ParallelFirstScan:
                // In the parallel modes the visible ids are the pending ones, and every other
                // cutout is hidden.
                event = value -> hideRemovedCutouts(ViewPluginComposite.this, listener, value);
                break;
            case Sequential:
                event = value -> updateCutoutVisibility(ViewPluginComposite.this, listener, value);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.cutoutVisibilityChangedEvent = event;
    }

    @Override
    public void start() {
        // Clears earlier results and the sequence position so a restart collects a fresh set.
        this.results.clear();
        this.index = 0;
        switch (this.processingMode) {
            case Parallel:
            case ParallelFirstScan:
                // At start every child is pending, so no cutout is hidden, then all children start
                // together.
                this.cutoutVisibilityChangedEvent.eventReceived(this.getPendingIds());
                for (ScanViewPlugin plugin : plugins) {
                    plugin.start();
                }

                return;
            case Sequential:
                // Only the first child is shown and started; with no children get(0) throws
                // IndexOutOfBoundsException.
                List<String> ids = Collections.singletonList(this.plugins.get(this.index).id());
                this.cutoutVisibilityChangedEvent.eventReceived(ids);
                this.plugins.get(this.index).start();
        }
    }

    @Override
    public void stop() {
        // Stops every child whatever the mode, including ones already stopped after their result.
        for (ScanViewPlugin plugin : plugins) {
            plugin.stop();
        }
    }

    @Override
    public void subscribeToImageProvider(ImageProvider imageProvider) {
        // Each child subscribes to the same provider; the unsubscribe methods below mirror this.
        for (ScanViewPlugin plugin : plugins) {
            plugin.subscribeToImageProvider(imageProvider);
        }
    }

    @Override
    public void subscribeToNativeBarcodeProvider(NativeBarcodeProvider nativeBarcodeProvider, List<? extends BarcodeFormat> nativeSupportedBarcodeFormats) {
        for (ScanViewPlugin plugin : plugins) {
            plugin.subscribeToNativeBarcodeProvider(nativeBarcodeProvider, nativeSupportedBarcodeFormats);
        }
    }

    @Override
    public void unsubscribeFromImageProvider(ImageProvider imageProvider) {
        for (ScanViewPlugin plugin : plugins) {
            plugin.unsubscribeFromImageProvider(imageProvider);
        }
    }

    @Override
    public void unsubscribeFromNativeBarcodeProvider(NativeBarcodeProvider nativeBarcodeProvider) {
        for (ScanViewPlugin plugin : plugins) {
            plugin.unsubscribeFromNativeBarcodeProvider(nativeBarcodeProvider);
        }
    }

    // ids of the plugins that have not delivered a result yet
    private final ArrayList getPendingIds() {
        // Ids of children with no result yet, e.g. children a, b, c and a result from a gives [b,
        // c]; an empty list once all have delivered.
        ArrayList<String> pluginIds = new ArrayList<>(plugins.size());
        for (ScanViewPlugin plugin : plugins) {
            pluginIds.add(plugin.id());
        }

        ArrayList<String> pendingIds = new ArrayList<>();
        for (String pluginId : pluginIds) {
            ArrayList<String> resultIds = new ArrayList<>(results.size());
            for (ScanResult result : results) {
                resultIds.add(result.getPluginId());
            }
            if (!resultIds.contains(pluginId)) {
                pendingIds.add(pluginId);
            }
        }

        return pendingIds;
    }

    private void createPlugins(JSONObject viewPluginCompositeJson) throws JSONException {

        // Each entry needs viewPluginConfig.pluginConfig; a missing key throws JSONException.
        JSONArray jsonPlugins = viewPluginCompositeJson.getJSONArray("viewPlugins");
        int length = jsonPlugins.length();

        for (int i = 0; i < length; ++i) {
            final JSONObject jsonPlugin = jsonPlugins.getJSONObject(i);

            // every child plugin stops after its first result
            JSONObject pluginConfig = jsonPlugin.getJSONObject("viewPluginConfig")
                    .getJSONObject("pluginConfig");
            pluginConfig.put("cancelOnResult", true);

            final ScanViewPlugin scanViewPlugin = new ScanViewPlugin(jsonPlugin);
            // Handlers assigned here replace any set inside the child; results go through
            // onPluginResult, the other events go unchanged to the composite's public events.
            scanViewPlugin.resultReceived = result -> ViewPluginComposite.onPluginResult(ViewPluginComposite.this, scanViewPlugin, result);

            scanViewPlugin.scanInfoReceived = json -> {
                ViewPluginComposite.forwardScanInfo(ViewPluginComposite.this, json);
            };

            scanViewPlugin.runSkippedReceived = json -> {
                ViewPluginComposite.forwardRunSkipped(ViewPluginComposite.this, json);
            };

            scanViewPlugin.errorReceived = json -> {
                ViewPluginComposite.forwardError(ViewPluginComposite.this, json);
            };

            scanViewPlugin.visualFeedbackReceived = json -> {
                ViewPluginComposite.forwardVisualFeedback(ViewPluginComposite.this, json);
            };

            plugins.add(scanViewPlugin);
        }
    }

    /**
     * Only hides cutouts, never shows them: with children a, b, c and visibleIds [c], a and b are
     * hidden; every child sharing a hidden id is hidden.
     */
    private static final void hideRemovedCutouts(ViewPluginComposite composite, UIChangeListener listener, List<String> visibleIds) {
        ArrayList<String> pluginIds = new ArrayList<>(composite.plugins.size());
        for (ScanViewPlugin plugin : composite.plugins) {
            pluginIds.add(plugin.id());
        }

        ArrayList<String> hiddenIds = new ArrayList<>();
        for (String pluginId : pluginIds) {
            if (!visibleIds.contains(pluginId)) {
                hiddenIds.add(pluginId);
            }
        }

        for (String hiddenId : hiddenIds) {
            ArrayList<ScanViewPlugin> matchingPlugins = new ArrayList<>();
            for (ScanViewPlugin plugin : composite.plugins) {
                if (Objects.equals(plugin.id(), hiddenId)) {
                    matchingPlugins.add(plugin);
                }
            }
            for (ScanViewPlugin plugin : matchingPlugins) {
                listener.onCutoutVisibility(plugin, false);
            }
        }
    }

    private static final void updateCutoutVisibility(ViewPluginComposite composite, UIChangeListener listener, List<String> visibleIds) {
        // Hides the previous child's cutout and shows the current one; an empty list, sent when
        // all results are in, only hides the previous one. E.g. index 1 hides child 0 and shows
        // child 1.
        if (composite.index > 0) {
            listener.onCutoutVisibility(composite.plugins.get(composite.index - 1), false);
        }

        if (!visibleIds.isEmpty()) {
            listener.onCutoutVisibility(composite.plugins.get(composite.index), true);
        }

    }

    private static final void onPluginResult(ViewPluginComposite composite, ScanViewPlugin scanViewPlugin, ScanResult result) {
        // The child is stopped here as well as by its cancelOnResult setting.
        composite.results.add(result);
        scanViewPlugin.stop();
        // Completion is decided by count: once results match the number of children, an empty
        // visible list is sent and the whole list is reported.
        if (composite.results.size() == composite.plugins.size()) {
            composite.cutoutVisibilityChangedEvent.eventReceived(Collections.emptyList());
            if (composite.resultsReceived != null) {
                composite.resultsReceived.eventReceived(composite.results);
            }
        } else {
            switch (composite.processingMode) {
                // Parallel keeps the remaining children running and only updates their cutouts.
                case Parallel:
                    composite.cutoutVisibilityChangedEvent.eventReceived(composite.getPendingIds());
                    break;
                case ParallelFirstScan:

                    // ParallelFirstScan stops all children after the first result and reports the
                    // partial list, e.g. one result out of three.
                    composite.stop();
                    composite.cutoutVisibilityChangedEvent.eventReceived(composite.getPendingIds());
                    if (composite.resultsReceived != null) {
                        composite.resultsReceived.eventReceived(composite.results);
                    }
                    break;
                case Sequential:
                    // continue with the next plugin in the sequence
                    int nextIndex = composite.index + 1;
                    composite.index = nextIndex;
                    List<String> ids = Collections.singletonList(composite.plugins.get(nextIndex).id());
                    composite.cutoutVisibilityChangedEvent.eventReceived(ids);
                    composite.plugins.get(composite.index).start();
            }
        }
    }

    /**
     * Each forwarder drops the event when no handler is assigned.
     */
    private static final void forwardScanInfo(ViewPluginComposite composite, JSONObject json) {
        if (composite.scanInfoReceived != null) {
            composite.scanInfoReceived.eventReceived(json);
        }
    }

    private static final void forwardRunSkipped(ViewPluginComposite composite, JSONObject json) {

        if (composite.runSkippedReceived != null) {
            composite.runSkippedReceived.eventReceived(json);
        }

    }

    private static final void forwardError(ViewPluginComposite composite, JSONObject json) {

        if (composite.errorReceived != null) {
            composite.errorReceived.eventReceived(json);
        }
    }

    private static final void forwardVisualFeedback(ViewPluginComposite composite, JSONObject json) {

        if (composite.visualFeedbackReceived != null) {
            composite.visualFeedbackReceived.eventReceived(json);
        }

    }

    public enum ProcessingMode {
        Parallel, ParallelFirstScan, Sequential
    }

    private static ProcessingMode parseProcessingMode(String processingModeString) {
        ProcessingMode processingMode;
        // Matching ignores case: "SEQUENTIAL" gives Sequential, while "parallel" or any other text
        // gives Parallel.
        if (processingModeString.equalsIgnoreCase("sequential")) {
            processingMode = ProcessingMode.Sequential;
        } else if (processingModeString.equalsIgnoreCase("parallelFirstScan")) {
            processingMode = ProcessingMode.ParallelFirstScan;
        } else {
            processingMode = ProcessingMode.Parallel;
        }

        return processingMode;
    }

    public final ProcessingMode getProcessingMode() {
        return processingMode;
    }

    /**
     * Meaningful only in Sequential mode; the parallel modes leave it at 0.
     */
    public final int getIndex() {
        return index;
    }

}
