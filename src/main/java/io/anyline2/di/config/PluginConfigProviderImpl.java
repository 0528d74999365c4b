package io.anyline2.di.config;

import io.anyline.plugin.config.PluginConfig;

import org.json.JSONException;
import org.json.JSONObject;

import z0.f_2;
import z0.r_2;

public class PluginConfigProviderImpl implements PluginConfigProvider {

    /**
     * Each provider owns its own Moshi instance, separate from the shared one in
     * JsonPojoProviderImpl.
     */
    final r_2 moshi = new r_2.a_2().a();

    @Override
    public PluginConfig providePluginConfig(JSONObject jsonObject) {
        f_2 factoryAdapter = moshi.c(PluginConfig.class);
        return (PluginConfig) factoryAdapter.a(jsonObject.toString());
    }

    @Override
    public JSONObject toJsonObject(PluginConfig pluginConfig) throws JSONException {
        f_2 factoryAdapter = moshi.c(PluginConfig.class);
        return new JSONObject(factoryAdapter.e(pluginConfig));
    }
}
