package io.anyline2.di.reporting;

import io.anyline2.reporting.NetworkClientInterface;
import io.anyline2.reporting.OkHttpNetworkClient;

import y2.k_2;

public final class NetworkClientProviderImpl implements NetworkClientProvider {

    private NetworkClientInterface networkClient;

    public final void setInstance$AnylineSdk_release(NetworkClientInterface networkClient) {
        k_2.f(networkClient, "networkClient");
        this.networkClient = networkClient;
    }

    @Override
    public NetworkClientInterface provideNetworkClient() {
        NetworkClientInterface networkClientInterface = networkClient;
        return networkClientInterface == null ? new OkHttpNetworkClient(30000L, 0L, false) : networkClientInterface;
    }
}
