/*
 * Converts PluginConfig to and from JSONObject with a Moshi adapter, passing through JSON text in
 * both directions.
 */
package io.anyline2.di.config;

import io.anyline.plugin.config.PluginConfig;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginConfigProviderImpl implements PluginConfigProvider {

    /**
     * Each provider instance builds its own Moshi instead of using the shared one in
     * JsonPojoProviderImpl.
     */
    final Moshi moshi = new Moshi.Builder().build();

    @Override
    public PluginConfig providePluginConfig(JSONObject jsonObject) throws IOException {
        JsonAdapter<PluginConfig> factoryAdapter = moshi.adapter(PluginConfig.class);
        // Input that is malformed or does not match PluginConfig raises IOException from the
        // adapter.
        return factoryAdapter.fromJson(jsonObject.toString());
    }

    @Override
    public JSONObject toJsonObject(PluginConfig pluginConfig) throws JSONException {
        JsonAdapter<PluginConfig> factoryAdapter = moshi.adapter(PluginConfig.class);
        return new JSONObject(factoryAdapter.toJson(pluginConfig));
    }
}
