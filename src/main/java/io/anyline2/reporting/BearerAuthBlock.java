/*
 * Configures Ktor bearer authentication: applied to a BearerAuthConfig, it has the client load its
 * tokens from a BearerTokenProvider built from the stored authentication.
 */
package io.anyline2.reporting;

import kotlin.Unit;

import io.ktor.client.plugins.auth.providers.BearerAuthConfig;

import kotlin.jvm.functions.Function1;

import java.util.Objects;

final class BearerAuthBlock
        implements Function1<BearerAuthConfig, Unit> {
    final NetworkRequest.BearerAuthentication authentication;

    @Override
    public final Unit invoke(BearerAuthConfig config) {
        Objects.requireNonNull(config, "config");
        BearerTokenProvider authToken = new BearerTokenProvider(authentication);
        // Ktor calls this loader when it needs tokens; the provider is built once per
        // configuration.
        config.loadTokens(authToken::tokens);
        return Unit.INSTANCE;
    }

    BearerAuthBlock(NetworkRequest.BearerAuthentication authentication) {
        this.authentication = authentication;
    }
}
