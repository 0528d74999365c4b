/*
 * Keeps a process-wide NetworkClientProvider in Factory, reached through Factory.Companion.
 * getInstance creates a NetworkClientProviderImpl on first use, and setInstance swaps in another
 * provider, which must not be null.
 */
package io.anyline2.di.reporting;

import io.anyline2.reporting.NetworkClientInterface;

import java.util.Objects;

/**
 * Facilitates dependency injection of `NetworkClientInterface` implementations.
 */
public interface NetworkClientProvider {

    NetworkClientInterface provideNetworkClient();

    public final class Factory {
        private static NetworkClientProvider instance;

        public static final Companion Companion = new Companion();

        public static final class Companion {

            public final NetworkClientProvider getInstance() {
                // Once setInstance has supplied a provider, the default is never built. The null
                // check in setInstance stops the slot from being cleared.
                if (instance == null) {
                    instance = new NetworkClientProviderImpl();
                }
                return instance;
            }

            public final void setInstance$AnylineSdk_release(NetworkClientProvider networkClientProvider) {
                Objects.requireNonNull(networkClientProvider, "networkClientProvider");
                instance = networkClientProvider;
            }

            private Companion() {
            }
        }
    }
}
