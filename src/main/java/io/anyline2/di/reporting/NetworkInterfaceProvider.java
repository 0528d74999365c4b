package io.anyline2.di.reporting;

import io.anyline2.reporting.NetworkImplementation;

import x2.l_2;

import y2.k_2;

/**
 * Provides new NetworkImplementation instances.
 */
public final class NetworkInterfaceProvider {

    public static final NetworkInterfaceProvider INSTANCE = new NetworkInterfaceProvider();

    private NetworkInterfaceProvider() {
    }

    /**
     * The block receives a fresh NetworkImplementation, which is not kept afterwards.
     */
    public final void withNetworkInterface(final l_2 block) {
        k_2.f(block, "block");
        block.invoke(new NetworkImplementation());
    }

    /**
     * Each call returns a new instance, and nothing is cached.
     */
    public final NetworkImplementation provideNetworkInterface() {
        return new NetworkImplementation();
    }
}
