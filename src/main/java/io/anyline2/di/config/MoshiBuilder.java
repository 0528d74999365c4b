package io.anyline2.di.config;

import x2.a_2;

import y2.l_2;

import z0.r_2;

/**
 * Lazily builds the shared Moshi instance.
 */
final class MoshiBuilder extends l_2 implements a_2 {

    public static final MoshiBuilder INSTANCE = new MoshiBuilder();

    MoshiBuilder() {
        super(0);
    }

    /**
     * Each call builds a new instance. Sharing comes from the lazy holder in JsonPojoProviderImpl.
     */
    @Override
    public final Object invoke() {
        return new r_2.a_2().a();
    }
}
