package io.anyline2.di.context;

import android.content.Context;

/**
 * Holds the context that AnylineSdk.init was given, for the parts of the SDK that are not handed
 * one.
 */
public final class ContextProvider {

    private static Context context;

    private ContextProvider() {
    }

    public static void setInstance(Context context) {
        ContextProvider.context = context;
    }

    public static Context getInstance() {
        return context;
    }
}
