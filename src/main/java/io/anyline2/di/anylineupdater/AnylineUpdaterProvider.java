package io.anyline2.di.anylineupdater;

import io.anyline2.legacy.trainer.AssetController;

public interface AnylineUpdaterProvider {

    AnylineUpdater provideAnylineUpdater();

    /**
     * Hands out the asset controllers of plugins whose assets were updated.
     */
    interface AnylineUpdater {
        AssetController getControllerForPluginId(String pluginId);
    }

    /**
     * Holds the process's provider. It knows no updated assets, so every plugin keeps the assets
     * that came with the app.
     */
    public class Factory {
        private static final AnylineUpdaterProvider instance = () -> pluginId -> null;

        public static AnylineUpdaterProvider getInstance() {
            return instance;
        }
    }
}
