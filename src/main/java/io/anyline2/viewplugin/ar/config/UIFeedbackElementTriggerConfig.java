package io.anyline2.viewplugin.ar.config;

import java.util.ArrayList;
import java.util.List;

import com.squareup.moshi.Json;

/**
 * Serialised triggers of a UI feedback element: the run skipped codes and scan infos it answers.
 */
public class UIFeedbackElementTriggerConfig {

    /**
     * runSkipped
     */
    @Json(name = "runSkipped")
    private List<UIFeedbackElementTriggerWhenRunSkippedConfig> runSkipped = new ArrayList<UIFeedbackElementTriggerWhenRunSkippedConfig>();
    /**
     * scanInfo
     */
    @Json(name = "scanInfo")
    private List<UIFeedbackElementTriggerWhenScanInfoConfig> scanInfo = new ArrayList<UIFeedbackElementTriggerWhenScanInfoConfig>();
    /**
     * presets
     */
    @Json(name = "presets")
    private List<UIFeedbackPresetConfig> presets = new ArrayList<UIFeedbackPresetConfig>();

    /**
     * No args constructor for use in serialization
     *
     */
    public UIFeedbackElementTriggerConfig() {
    }

    public List<UIFeedbackElementTriggerWhenRunSkippedConfig> getRunSkipped() {
        return runSkipped;
    }

    public List<UIFeedbackElementTriggerWhenScanInfoConfig> getScanInfo() {
        return scanInfo;
    }
}
