package io.anyline2.di.reporting;

import io.anyline2.reporting.NetworkImplementation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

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
    public final void withNetworkInterface(final Function1<? super NetworkImplementation, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        block.invoke(new NetworkImplementation());
    }

    /**
     * Each call returns a new instance, and nothing is cached.
     */
    public final NetworkImplementation provideNetworkInterface() {
        return new NetworkImplementation();
    }
}
