package io.anyline2.di.reporting;

import io.anyline2.reporting.NetworkClientInterface;
import io.anyline2.reporting.OkHttpNetworkClient;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkClientProviderImpl implements NetworkClientProvider {

    private NetworkClientInterface networkClient;

    public final void setInstance$AnylineSdk_release(NetworkClientInterface networkClient) {
        Intrinsics.checkNotNullParameter(networkClient, "networkClient");
        this.networkClient = networkClient;
    }

    @Override
    public NetworkClientInterface provideNetworkClient() {
        NetworkClientInterface networkClientInterface = networkClient;
        return networkClientInterface == null ? new OkHttpNetworkClient(30000L, 0L, false) : networkClientInterface;
    }
}
