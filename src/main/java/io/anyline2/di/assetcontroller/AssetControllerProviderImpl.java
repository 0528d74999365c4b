/*
 * Resolves the AssetController for a plugin config. It reads the plugin id from
 * viewPluginConfig.pluginConfig and asks the updater for a controller registered under that id.
 * Only when the updater has none does it build a new controller pointing at an asset directory.
 * The three collaborating providers are taken from their factories at construction, so swapping a
 * factory instance later does not affect an existing object.
 */
package io.anyline2.di.assetcontroller;

import io.anyline2.core.ScanController;
import io.anyline2.di.anylineupdater.AnylineUpdaterProvider;
import io.anyline2.di.assetutil.AssetUtilProvider;
import io.anyline2.di.context.ContextProvider;
import io.anyline2.di.plugintype.PluginTypeProvider;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.trainer.AssetController;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetControllerProviderImpl implements AssetControllerProvider {

    private final AssetUtilProvider assetUtilProvider;

    private final AnylineUpdaterProvider anylineUpdaterProvider;

    private final PluginTypeProvider pluginTypeProvider;

    public AssetControllerProviderImpl() {
        this.assetUtilProvider = AssetUtilProvider.Factory.getInstance();
        this.anylineUpdaterProvider = AnylineUpdaterProvider.Factory.getInstance();
        this.pluginTypeProvider = PluginTypeProvider.Factory.getInstance();
    }

    @Override
    public AssetController provideAssetController(final JSONObject arViewConfigJsonObject, final AssetContext assetContext) throws JSONException {
        // getJSONObject throws JSONException when viewPluginConfig or pluginConfig is missing, and
        // getString does the same when id is absent.
        final JSONObject pluginConfigJsonObject = arViewConfigJsonObject
                .getJSONObject("viewPluginConfig")
                .getJSONObject("pluginConfig");

        final String assetId = pluginConfigJsonObject.getString("id");

        AssetController asset = anylineUpdaterProvider.provideAnylineUpdater().getControllerForPluginId(assetId);
        
        if (asset == null) {
            // The plugin type is derived from the whole plugin config text, and it selects the
            // default asset path.
            final ScanController.PluginType pluginType = pluginTypeProvider.providePluginType(pluginConfigJsonObject.toString());
            final String defaultPath = assetUtilProvider.provideAssetUtil().getAssetPathForPlugin(pluginType);

            String assetDir = defaultPath;
            // A non-null assetContext replaces the default path with filesDir/assetId. For
            // example, filesDir /data/x/files and assetId abc give /data/x/files/abc.
            if (assetContext != null) {
                assetDir = ContextProvider.getInstance().getFilesDir() + "/" + assetContext.getAssetId();
            }

            asset = new AssetController(ContextProvider.getInstance(), assetDir);
        }

        return asset;
    }
}
