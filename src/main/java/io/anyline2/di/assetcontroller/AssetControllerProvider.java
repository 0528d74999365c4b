/*
 * Declares how an AssetController is obtained from an AR view config, and hands out a replaceable
 * singleton provider that is created on first use as AssetControllerProviderImpl.
 */
package io.anyline2.di.assetcontroller;

import io.anyline2.legacy.trainer.AssetContext;
import io.anyline2.legacy.trainer.AssetController;

import org.json.JSONException;
import org.json.JSONObject;

public interface AssetControllerProvider {

    AssetController provideAssetController(JSONObject arViewConfigJsonObject, AssetContext assetContext) throws JSONException;

    public class Factory {
        private static AssetControllerProvider instance;

        public static AssetControllerProvider getInstance() {
            // Passing null to setInstance makes the next getInstance call build a new default.
            if (instance == null) {
                instance = new AssetControllerProviderImpl();
            }
            return instance;
        }

        public static void setInstance(AssetControllerProvider instance) {
            Factory.instance = instance;
        }
    }
}
