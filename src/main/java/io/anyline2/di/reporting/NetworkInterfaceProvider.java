/*
 * Hands out a new NetworkImplementation, either as a return value or by passing it to a callback
 * block. No instance is cached.
 */
package io.anyline2.di.reporting;

import io.anyline2.reporting.NetworkImplementation;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Provides new NetworkImplementation instances.
 */
public final class NetworkInterfaceProvider {

    public static final NetworkInterfaceProvider INSTANCE = new NetworkInterfaceProvider();

    private NetworkInterfaceProvider() {
    }

    public final void withNetworkInterface(final Function1<? super NetworkImplementation, Unit> block) {
        Objects.requireNonNull(block, "block");
        // The block receives a new instance on each call, and whatever the block returns is
        // discarded.
        block.invoke(new NetworkImplementation());
    }

    public final NetworkImplementation provideNetworkInterface() {
        return new NetworkImplementation();
    }
}
