/*
 * Supplies the factory function that JsonPojoProviderImpl passes to its lazy holder. Each invoke
 * builds a new Moshi that has only the default adapters.
 */
package io.anyline2.di.config;

import com.squareup.moshi.Moshi;

import kotlin.jvm.functions.Function0;

/**
 * Lazily builds the shared Moshi instance.
 */
final class MoshiBuilder implements Function0<Moshi> {

    public static final MoshiBuilder INSTANCE = new MoshiBuilder();

    MoshiBuilder() {
    }

    @Override
    public final Moshi invoke() {
        return new Moshi.Builder().build();
    }
}
