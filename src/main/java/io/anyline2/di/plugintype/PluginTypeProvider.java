package io.anyline2.di.plugintype;

import io.anyline2.core.ScanController;

public interface PluginTypeProvider {

    ScanController.PluginType providePluginType(String pluginConfigJson);

    /**
     * Holds the process's provider, which asks the core which type a plugin config is.
     */
    public class Factory {
        private static final PluginTypeProvider instance = ScanController::getPluginTypeForJsonConfig;

        public static PluginTypeProvider getInstance() {
            return instance;
        }
    }
}
