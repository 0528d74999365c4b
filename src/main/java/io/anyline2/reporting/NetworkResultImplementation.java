/*
 * Holds the outcome of one network call: a status, the response bytes and the HTTP status code.
 * These values go to the NetworkResult base and are also kept here, and the getters return the
 * copies kept here.
 */
package io.anyline2.reporting;

import io.anyline2.core.NetworkResult;
import io.anyline2.core.NetworkStatus;

import java.util.Objects;

public final class NetworkResultImplementation extends NetworkResult {
    private final NetworkStatus status;
    private final byte[] data;
    private final int statusCode;


    public NetworkResultImplementation(NetworkStatus status, byte[] data,
                                       int statusCode) {
        super(status, data, statusCode);
        Objects.requireNonNull(status, "status");
        // These checks run after super, so a null status or data reaches the base constructor
        // before this throws.
        Objects.requireNonNull(data, "data");
        this.status = status;
        this.data = data;
        this.statusCode = statusCode;
    }

    // Without a status code, the code is 0
    public NetworkResultImplementation(NetworkStatus status, byte[] data) {
        this(status, data, 0);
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
