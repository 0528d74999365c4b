/*
 * Returns an injected NetworkClientInterface when one has been set. Otherwise it returns a new
 * OkHttpNetworkClient built from the default timeout, start delay and debug-log settings of
 * NetworkImplementation.
 */
package io.anyline2.di.reporting;

import io.anyline2.reporting.NetworkClientInterface;
import io.anyline2.reporting.NetworkImplementation;
import io.anyline2.reporting.OkHttpNetworkClient;

import java.util.Objects;

public final class NetworkClientProviderImpl implements NetworkClientProvider {

    /**
     * The override is held per provider instance, unlike the static fields used by the other
     * providers here.
     */
    private NetworkClientInterface networkClient;

    public final void setInstance$AnylineSdk_release(NetworkClientInterface networkClient) {
        Objects.requireNonNull(networkClient, "networkClient");
        this.networkClient = networkClient;
    }

    @Override
    public NetworkClientInterface provideNetworkClient() {
        // The fallback client is built on every call, so without an override each caller receives
        // a distinct client.
        return networkClient == null
                ? new OkHttpNetworkClient(NetworkImplementation.defaultTimeoutMills, NetworkImplementation.defaultStartDelayMills, NetworkImplementation.defaultDebugLog)
                : networkClient;
    }
}
