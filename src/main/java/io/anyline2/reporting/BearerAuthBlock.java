package io.anyline2.reporting;

import kotlinbase.KotlinUnit;

import bearerauth.BearerConfig;

import kotlinjvm.KotlinIntrinsics;
import kotlinjvm.LambdaBase;

import kotlinfunctions.UnaryCallback;

/**
 * Bearer configuration block. Each invocation loads tokens through a new BearerTokenProvider built
 * from the stored authentication.
 */
final class BearerAuthBlock
        extends LambdaBase
        implements UnaryCallback {
    final NetworkRequest.BearerAuthentication authentication;

    @Override
    public final Object invoke(Object receiver) {
        BearerConfig config = (BearerConfig) receiver;
        KotlinIntrinsics.checkParameterNotNull(config, "$this$bearer");
        BearerTokenProvider authToken = new BearerTokenProvider(authentication, null);
        config.loadTokens(authToken);
        return KotlinUnit.INSTANCE;
    }

    BearerAuthBlock(NetworkRequest.BearerAuthentication authentication) {
        // The 1 is the lambda's arity: it takes one receiver.
        super(1);
        this.authentication = authentication;
    }
}
