/*
 * Parses a view-plugin JSON object into cutout, scan-feedback, raw UI-feedback and
 * ScanPluginConfig parts, and keeps the original object for toJsonObject.
 */
package io.anyline2.viewplugin;

import io.anyline2.plugin.ScanPluginConfig;

import org.json.JSONObject;

public class ScanViewPluginConfig {

    /**
     * Field initializers run first. A missing cutoutConfig is replaced with a full-frame cutout,
     * and a missing scanFeedbackConfig keeps its default. "pluginConfig" is required. Any failure,
     * a null argument included, becomes an IllegalArgumentException carrying only the message.
     */
    public ScanViewPluginConfig(JSONObject jsonConfig) {
        this.jsonConfig = jsonConfig;
        try {
            if (jsonConfig.has("cutoutConfig")) {
                JSONObject cutoutConfigObject = jsonConfig.getJSONObject("cutoutConfig");
                cutoutConfig = new CutoutConfig(cutoutConfigObject);
            } else {
                cutoutConfig = CutoutConfig.provideFullFrameCutoutConfig();
            }
            if (jsonConfig.has("scanFeedbackConfig")) {
                JSONObject scanFeedbackConfigObject = jsonConfig.getJSONObject("scanFeedbackConfig");
                this.scanFeedbackConfig = new ScanFeedbackConfig(scanFeedbackConfigObject);
            }
            if (jsonConfig.has("uiFeedbackConfig")) {
                JSONObject uiFeedbackJsonConfig = jsonConfig.getJSONObject("uiFeedbackConfig");
                this.uiFeedbackJsonConfig = uiFeedbackJsonConfig;
            }
            JSONObject pluginConfig = jsonConfig.getJSONObject("pluginConfig");
            scanPluginConfig = new ScanPluginConfig(pluginConfig);
        }catch (Exception e) {
            throw new IllegalArgumentException("Unable to create a new ScanViewPluginConfig. Check your ViewConfig for errors! Exception: " + e.getMessage());
        }
    }

    private JSONObject jsonConfig;

    public CutoutConfig cutoutConfig = new CutoutConfig();
    public ScanFeedbackConfig scanFeedbackConfig = new ScanFeedbackConfig();
    /**
     * ScanPluginConfig parsed from the "pluginConfig" entry of the json configuration.
     */
    public ScanPluginConfig scanPluginConfig;

    /**
     * UIFeedback Config for this ScanViewPlugin. Raw json configuration object
     */
    public JSONObject uiFeedbackJsonConfig = null;

    public float scale = 1;

    /**
     * Returns the object given to the constructor, so changes to the public fields are not
     * reflected in it.
     */
    public JSONObject toJsonObject() {
        return this.jsonConfig;
    }
}
