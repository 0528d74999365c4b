/*
 * Builds a ScanController by first resolving the plugin's AssetController. It then passes the
 * plugin config JSON, the asset and schema paths, the callback and the network implementation to
 * the ScanController constructor. Reporting values from the asset are added afterwards when they
 * are present.
 */
package io.anyline2.di.scancontroller;

import io.anyline2.core.PluginCallback;
import io.anyline2.core.ScanController;
import io.anyline2.di.assetcontroller.AssetControllerProvider;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.trainer.AssetController;
import io.anyline2.reporting.NetworkImplementation;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanControllerProviderImpl implements ScanControllerProvider {

    private final AssetControllerProvider assetControllerProvider;

    public ScanControllerProviderImpl() {
        // This provider is taken once, at construction. Replacing the factory's instance later
        // does not affect this object.
        this.assetControllerProvider = AssetControllerProvider.Factory.getInstance();
    }

    @Override
    public ScanController provideScanController(final JSONObject arViewConfigJsonObject,
                                                final PluginCallback pluginCallback,
                                                final NetworkImplementation networkImplementation,
                                                final AssetContext assetContext) throws JSONException {

        // The asset is resolved before pluginConfig is read here. The asset provider itself reads
        // viewPluginConfig.pluginConfig.id and throws JSONException if any of those keys is
        // missing.
        final AssetController asset = assetControllerProvider.provideAssetController(arViewConfigJsonObject, assetContext);

        final JSONObject pluginConfigJsonObject = arViewConfigJsonObject
                .getJSONObject("viewPluginConfig")
                .getJSONObject("pluginConfig");

        final ScanController scanController = new ScanController(
                pluginConfigJsonObject.toString(),
                asset.getPath(),
                asset.getSchemaPath(),
                pluginCallback,
                networkImplementation
        );

        final String reportingValues = asset.getReportingValues();
        // Null reporting values are skipped, so addReportingValues only ever receives an actual
        // string.
        if (reportingValues != null) {
            scanController.addReportingValues(reportingValues);
        }

        return scanController;
    }

}
