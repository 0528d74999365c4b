package io.anyline2.di.assetutil;

import io.anyline2.di.context.ContextProvider;
import io.anyline2.legacy.util.AssetUtil;

public interface AssetUtilProvider {

    AssetUtil provideAssetUtil();

    /**
     * Holds the process's provider, which builds an AssetUtil on ContextProvider's context.
     */
    public class Factory {
        private static final AssetUtilProvider instance = () -> new AssetUtil(ContextProvider.getInstance());

        public static AssetUtilProvider getInstance() {
            return instance;
        }
    }
}
