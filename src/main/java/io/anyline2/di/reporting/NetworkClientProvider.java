package io.anyline2.di.reporting;

import io.anyline2.reporting.NetworkClientInterface;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Facilitates dependency injection of `NetworkClientInterface` implementations.
 */
public interface NetworkClientProvider {

    NetworkClientInterface provideNetworkClient();

    public final class Factory {
        private static NetworkClientProvider instance;

        public static final Companion Companion = new Companion(null);

        public static final class Companion {

            public Companion(DefaultConstructorMarker marker) {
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
                Intrinsics.checkNotNullParameter(networkClientProvider, "networkClientProvider");
                instance = networkClientProvider;
            }

            private Companion() {
            }
        }
    }
}
