/*
 * Declares two-way conversion between PluginConfig and JSONObject, with a replaceable singleton
 * Factory that is created on first use as PluginConfigProviderImpl.
 */
package io.anyline2.di.config;

import io.anyline.plugin.config.PluginConfig;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginConfigProvider {

    public PluginConfig providePluginConfig(JSONObject jsonObject) throws IOException;

    public JSONObject toJsonObject(PluginConfig pluginConfig) throws JSONException;

    public class Factory {
        private static PluginConfigProvider instance;

        public static PluginConfigProvider getInstance() {
            // Passing null to setInstance makes the next getInstance call build a new default.
            if (instance == null) {
                instance = new PluginConfigProviderImpl();
            }
            return instance;
        }

        public static void setInstance(PluginConfigProvider instance) {
            Factory.instance = instance;
        }
    }
}
