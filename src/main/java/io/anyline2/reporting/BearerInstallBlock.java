package io.anyline2.reporting;

import kotlinbase.KotlinUnit;

import bearerauth.BearerProviders;

import kotlinjvm.KotlinIntrinsics;
import kotlinjvm.LambdaBase;

import kotlinfunctions.UnaryCallback;

/**
 * Block used when installing auth. It registers a bearer provider whose configuration is a
 * BearerAuthBlock holding the same authentication.
 */
final class BearerInstallBlock
        extends LambdaBase
        implements UnaryCallback {
    final NetworkRequest.BearerAuthentication authentication;

    /*package*/ BearerInstallBlock(NetworkRequest.BearerAuthentication authentication) {
        super(1);
        this.authentication = authentication;
    }

    @Override
    public final Object invoke(Object receiver) {
        // The receiver must be this config type, or the cast throws ClassCastException.
        io.ktor.client.plugins.auth.b_2 authConfig = (io.ktor.client.plugins.auth.b_2) receiver;
        KotlinIntrinsics.checkParameterNotNull(authConfig, "$this$install");
        UnaryCallback bearerBlock = (UnaryCallback) (new BearerAuthBlock(authentication));
        BearerProviders.bearer(authConfig, bearerBlock);
        return KotlinUnit.INSTANCE;
    }
}
