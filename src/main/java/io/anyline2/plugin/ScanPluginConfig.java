/*
 * Builds a PluginConfig from the inner pluginConfig JSON through the injected provider, then
 * exposes its id, start delay and cancel-on-result flag, and converts it back to JSON.
 */
package io.anyline2.plugin;

import io.anyline.plugin.config.PluginConfig;
import io.anyline2.di.config.PluginConfigProvider;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanPluginConfig {

    private PluginConfig pluginConfig;

    public ScanPluginConfig(JSONObject pluginConfigJson) {

        try {
            // An IOException from parsing is rethrown unchecked, so the constructor declares no
            // checked exception.
            pluginConfig = PluginConfigProvider.Factory.getInstance().providePluginConfig(pluginConfigJson);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String getId() {
        return pluginConfig.getId();
    }

    public PluginConfig getPluginConfig() {
        return pluginConfig;
    }

    public int getStartScanDelay() {
        return pluginConfig.getStartScanDelay();
    }

    public boolean shouldCancelOnResult() {
        // Read by ScanPlugin.onResult to stop scanning before the first result is delivered.
        return pluginConfig.getCancelOnResult();
    }

    public JSONObject toJsonObject() throws JSONException {
        return PluginConfigProvider.Factory.getInstance().toJsonObject(pluginConfig);
    }
}
