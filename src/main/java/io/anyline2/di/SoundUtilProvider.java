/*
 * Holds an optional process-wide SoundUtil override. provideSoundUtil returns the override when
 * one is set, and otherwise builds a SoundUtil from the shared context.
 */
package io.anyline2.di;

import io.anyline2.di.context.ContextProvider;
import io.anyline2.util.SoundUtil;

import java.util.Objects;

public final class SoundUtilProvider {

    private static SoundUtil soundUtil;

    public static final SoundUtilProvider INSTANCE = new SoundUtilProvider();

    private SoundUtilProvider() {
    }

    public final void setInstance$AnylineSdk_release(SoundUtil soundUtil) {
        Objects.requireNonNull(soundUtil, "soundUtil");
        SoundUtilProvider.soundUtil = soundUtil;
    }

    public final SoundUtil provideSoundUtil() {
        // Without an override, each call creates a new SoundUtil, so separate callers never share
        // the default one.
        return soundUtil == null ? new SoundUtil(ContextProvider.getInstance()) : soundUtil;
    }
}
