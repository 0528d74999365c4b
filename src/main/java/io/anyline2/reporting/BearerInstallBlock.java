package io.anyline2.reporting;

import kotlin.Unit;

import io.ktor.client.plugins.auth.AuthConfig;
import io.ktor.client.plugins.auth.providers.BearerAuthProviderKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

/**
 * Block used when installing auth. It registers a bearer provider whose configuration is a
 * BearerAuthBlock holding the same authentication.
 */
final class BearerInstallBlock
        extends Lambda<Unit>
        implements Function1<AuthConfig, Unit> {
    final NetworkRequest.BearerAuthentication authentication;

    /*package*/ BearerInstallBlock(NetworkRequest.BearerAuthentication authentication) {
        super(1);
        this.authentication = authentication;
    }

    @Override
    public final Unit invoke(AuthConfig receiver) {
        // The receiver must be this config type, or the cast throws ClassCastException.
        AuthConfig authConfig = receiver;
        Intrinsics.checkNotNullParameter(authConfig, "$this$install");
        Function1 bearerBlock = (Function1) (new BearerAuthBlock(authentication));
        BearerAuthProviderKt.bearer(authConfig, bearerBlock);
        return Unit.INSTANCE;
    }
}
