/*
 * Installs bearer authentication into a Ktor AuthConfig by registering a bearer provider, then
 * hands the same authentication on to BearerAuthBlock to set that provider up.
 */
package io.anyline2.reporting;

import kotlin.Unit;

import io.ktor.client.plugins.auth.AuthConfig;
import io.ktor.client.plugins.auth.providers.BearerAuthProviderKt;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

final class BearerInstallBlock
        implements Function1<AuthConfig, Unit> {
    final NetworkRequest.BearerAuthentication authentication;

    /*package*/ BearerInstallBlock(NetworkRequest.BearerAuthentication authentication) {
        this.authentication = authentication;
    }

    @Override
    public final Unit invoke(AuthConfig authConfig) {
        Objects.requireNonNull(authConfig, "authConfig");
        // The two blocks nest: this one adds the provider, and BearerAuthBlock then fills in its
        // token loading.
        BearerAuthProviderKt.bearer(authConfig, new BearerAuthBlock(authentication));
        return Unit.INSTANCE;
    }
}
