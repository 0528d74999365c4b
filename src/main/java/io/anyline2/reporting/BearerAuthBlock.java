package io.anyline2.reporting;

import kotlin.Unit;

import io.ktor.client.plugins.auth.providers.BearerAuthConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

/**
 * Bearer configuration block. Each invocation loads tokens through a new BearerTokenProvider built
 * from the stored authentication.
 */
final class BearerAuthBlock
        extends Lambda
        implements Function1 {
    final NetworkRequest.BearerAuthentication authentication;

    @Override
    public final Object invoke(Object receiver) {
        BearerAuthConfig config = (BearerAuthConfig) receiver;
        Intrinsics.checkNotNullParameter(config, "$this$bearer");
        BearerTokenProvider authToken = new BearerTokenProvider(authentication);
        config.loadTokens(authToken::tokens);
        return Unit.INSTANCE;
    }

    BearerAuthBlock(NetworkRequest.BearerAuthentication authentication) {
        // The 1 is the lambda's arity: it takes one receiver.
        super(1);
        this.authentication = authentication;
    }
}
