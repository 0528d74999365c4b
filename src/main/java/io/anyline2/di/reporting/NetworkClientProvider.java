package io.anyline2.di.reporting;

import io.anyline2.reporting.NetworkClientInterface;

import y2.g_2;
import y2.k_2;

/**
 * Facilitates dependency injection of `NetworkClientInterface` implementations.
 */
public interface NetworkClientProvider {

    NetworkClientInterface provideNetworkClient();

    public final class Factory {
        private static NetworkClientProvider instance;

        public static final Companion Companion = new Companion(null);

        public static final class Companion {

            public Companion(g_2 marker) {
                this();
            }

            /**
             * The default NetworkClientProviderImpl is created on the first call and cached. Later
             * calls return it until setInstance replaces it.
             */
            public final NetworkClientProvider getInstance() {
                NetworkClientProvider networkClientProvider = instance;
                if (networkClientProvider == null) {
                    networkClientProvider = new NetworkClientProviderImpl();
                    instance = networkClientProvider;
                }
                return networkClientProvider;
            }

            /**
             * Callers that already fetched the previous provider keep using it. Only later
             * getInstance calls see the replacement.
             */
            public final void setInstance$AnylineSdk_release(NetworkClientProvider networkClientProvider) {
                k_2.f(networkClientProvider, "networkClientProvider");
                instance = networkClientProvider;
            }

            private Companion() {
            }
        }
    }
}
