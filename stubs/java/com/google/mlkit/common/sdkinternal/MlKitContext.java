package com.google.mlkit.common.sdkinternal;

/**
 * Stand-in for ML Kit's context (ML Kit is served only as Android AARs from Google's
 * repository). The SDK only stores and hands it on: MlKitContextProvider.
 */
public class MlKitContext {
}
