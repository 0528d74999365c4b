/*
 * Declares how a ScanController is built from an AR view config, a plugin callback, a network
 * implementation and an optional asset context. A swappable singleton Factory provides the
 * implementation and defaults to ScanControllerProviderImpl.
 */
package io.anyline2.di.scancontroller;

import io.anyline2.core.PluginCallback;
import io.anyline2.core.ScanController;
import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.reporting.NetworkImplementation;

import org.json.JSONException;
import org.json.JSONObject;

public interface ScanControllerProvider {

    ScanController provideScanController(
            JSONObject arViewConfigJsonObject,
            PluginCallback pluginCallback,
            NetworkImplementation networkImplementation,
            AssetContext assetContext) throws JSONException;

    public class Factory {
        private static ScanControllerProvider instance;

        public static ScanControllerProvider getInstance() {
            // The default implementation takes AssetControllerProvider's current instance when it
            // is created. Any override of that provider must therefore be set before the first
            // call here.
            if (instance == null) {
                instance = new ScanControllerProviderImpl();
            }
            return instance;
        }

        public static void setInstance(ScanControllerProvider instance) {
            Factory.instance = instance;
        }
    }
}
