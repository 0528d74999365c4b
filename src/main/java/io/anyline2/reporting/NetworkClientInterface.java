/*
 * Base for network clients: it holds the timeout, start delay and debug flag fixed at
 * construction, and leaves sending a single NetworkRequest to subclasses through makeRequest.
 */
package io.anyline2.reporting;

public abstract class NetworkClientInterface {

    private final long timeoutMills;
    private final long startDelayMills;
    private final boolean debugLog;

    public NetworkClientInterface(long timeoutMills, long startDelayMills, boolean debugLog) {
        this.timeoutMills = timeoutMills;
        this.startDelayMills = startDelayMills;
        this.debugLog = debugLog;
    }

    /**
     * OkHttpNetworkClient implements this and reads the settings below through the protected
     * getters.
     */
    abstract public NetworkResultImplementation makeRequest(NetworkRequest networkRequest);

    protected final long getTimeoutMills() {
        return timeoutMills;
    }

    protected final long getStartDelayMills() {
        return startDelayMills;
    }

    protected final boolean getDebugLog() {
        return debugLog;
    }
}
