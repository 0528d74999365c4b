package io.anyline2.di.config;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily builds the shared Moshi instance.
 */
final class MoshiBuilder extends Lambda implements Function0 {

    public static final MoshiBuilder INSTANCE = new MoshiBuilder();

    MoshiBuilder() {
        super(0);
    }

    /**
     * Each call builds a new instance. Sharing comes from the lazy holder in JsonPojoProviderImpl.
     */
    @Override
    public final Object invoke() {
        return new Moshi.Builder().build();
    }
}
