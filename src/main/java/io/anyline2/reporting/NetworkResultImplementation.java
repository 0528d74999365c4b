package io.anyline2.reporting;

import io.anyline2.core.NetworkResult;
import io.anyline2.core.NetworkStatus;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the status, the raw bytes and the status code. All fields are final, and status and data
 * must be non-null.
 */
public final class NetworkResultImplementation extends NetworkResult {
    private final NetworkStatus status;
    private final byte[] data;
    private final int statusCode;


    public NetworkResultImplementation(NetworkStatus status, byte[] data,
                                       int statusCode) {
        // super runs before the null checks, so the superclass receives a null status or data
        // before the check throws.
        super(status, data, statusCode);
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(data, "data");
        this.status = status;
        this.data = data;
        this.statusCode = statusCode;
    }

    // Falls back to status code 0 when the mask marks it as omitted
    public NetworkResultImplementation(NetworkStatus status, byte[] data, int statusCode, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, mask 4 with statusCode 503 gives 0, while mask 0 keeps 503.
        this(status, data, (defaultsMask & 4) != 0 ? 0 : statusCode);
    }

    @Override
    public byte[] getData() {
        return this.data;
    }

    @Override
    public NetworkStatus getStatus() {
        return this.status;
    }

    @Override
    public int getStatusCode() {
        return this.statusCode;
    }
}
