/*
 * Keeps one MlKitContext in a static field, which setInstance fills and provideMlKitContext
 * returns.
 */
package io.anyline2.di.mlkit;

import android.content.Context;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import java.util.Objects;

/**
 *
 * Provides access to a stored MlKitContext instance.
 *
 */
public final class MlKitContextProvider {
    private static MlKitContext mlKitContext;

    public static final MlKitContextProvider INSTANCE = new MlKitContextProvider();

    private MlKitContextProvider() {
    }

    public final void setInstance$AnylineSdk_release(MlKitContext mlKitContext) {
        Objects.requireNonNull(mlKitContext, "mlKitContext");
        MlKitContextProvider.mlKitContext = mlKitContext;
    }

    public final MlKitContext provideMlKitContext(Context context) {
        Objects.requireNonNull(context, "context");
        // The context argument is only checked for null and is not otherwise used. This method
        // returns null until setInstance has been called.
        return mlKitContext;
    }
}
