/*
 * Implements the core NetworkInterface by wrapping each get or post call in a NetworkRequest and
 * sending it through one shared path, sendRequest. That path makes sure headers exist and turns a
 * bearer Authorization header into a BearerAuthentication on the request. It fills in default JSON
 * headers for posts without overriding values the caller set, then asks the NetworkClientProvider
 * factory for a client to run the request. The timeout, start delay and debug settings live here
 * with package-level accessors.
 */
package io.anyline2.reporting;

import static io.anyline2.reporting.NetworkRequest.BearerAuthentication.BearerPrefix;

import io.anyline2.core.NetworkInterface;
import io.anyline2.core.NetworkResult;
import io.anyline2.core.UnorderedMapStringString;
import io.anyline2.di.reporting.NetworkClientProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class NetworkImplementation extends NetworkInterface {

    public static final Companion Companion = new Companion();
    /**
     * Timeout in milliseconds until the setter changes it; start delay and debug start at the Java
     * defaults 0 and false, which match the two constants below.
     */
    public static final long defaultTimeoutMills = 30000;
    /**
     * Only read here: its entries are copied into a post's own header map, never the other way.
     */
    private static final Map<String, String> defaultPostHeaders = MapsKt.mapOf(TuplesKt.to("Content-Type", "application/json"), TuplesKt.to("Accept-Encoding", "utf-8"));
    public static final long defaultStartDelayMills = 0;
    public static final boolean defaultDebugLog = false;

    private long timeoutMills = defaultTimeoutMills;
    private long startDelayMills;
    private boolean debugLog;

    /**
     * Changes the passed request in place, so callers of request() see the added headers and
     * bearer authentication on their own object afterwards.
     */
    private NetworkResultImplementation sendRequest(NetworkRequest request) {
        // The debug message is built but not written anywhere
        if (debugLog) new StringBuilder().append("request: ").append(request);
        // Requests built with null headers get an empty mutable map here, so the lookups and puts
        // below have a map to work on.
        if (request.getHeaders() == null) request.setHeaders(new LinkedHashMap<>());
        Map<String, String> headers = request.getHeaders();
        if (headers != null && headers.containsKey("Authorization")) {
            String bearerAuthentication = headers.get("Authorization");
            // The prefix match ignores letter case, so with the "Bearer " prefix the value "bearer
            // abc" gives the token "abc". Values without the prefix leave the authentication
            // unset.
            if (bearerAuthentication != null && bearerAuthentication.regionMatches(true, 0, BearerPrefix, 0, BearerPrefix.length())) {
                // Strips the "Bearer " prefix
                String token = bearerAuthentication.substring(BearerPrefix.length());
                // The same token fills both constructor arguments, and the Authorization header
                // itself stays in the map.
                request.setBearerAuthentication(new NetworkRequest.BearerAuthentication(token, token));
            }
        }

        // Only posts get defaults, and only for missing keys, so a caller's own Content-Type wins
        // over application/json.
        if (request instanceof NetworkRequest.Post) {
            if (headers != null)
                for (Map.Entry<String, String> entry : defaultPostHeaders.entrySet()) {
                    if (!headers.containsKey(entry.getKey())) headers.put(entry.getKey(), entry.getValue());
                }
        }

        // A client is fetched from the provider on every request rather than kept in this object.
        NetworkClientInterface networkClient = NetworkClientProvider.Factory.Companion.getInstance().provideNetworkClient();
        NetworkResultImplementation result = networkClient.makeRequest(request);
        if (debugLog) new StringBuilder().append("response: ").append(result);

        return result;
    }

    public final long getStartDelayMills$AnylineSdk_release() {
        return this.startDelayMills;
    }

    public final void setStartDelayMills$AnylineSdk_release(long startDelayMills) {
        this.startDelayMills = startDelayMills;
    }

    public final long getTimeoutMills$AnylineSdk_release() {
        return this.timeoutMills;
    }

    public final void setTimeoutMills$AnylineSdk_release(long timeoutMills) {
        this.timeoutMills = timeoutMills;
    }

    public final boolean getDebugLog$AnylineSdk_release() {
        return debugLog;
    }

    public final void setDebugLog$AnylineSdk_release(boolean debugLog) {
        this.debugLog = debugLog;
    }

    @Override
    public final NetworkResult get(String url, UnorderedMapStringString headers) {
        Objects.requireNonNull(url, "url");
        Objects.requireNonNull(headers, "headers");
        // The third argument is the payload, which is null for a Get.
        return sendRequest(new NetworkRequest.Get(url, headers, null));
    }

    @Override
    public final NetworkResult get(String url) {
        Objects.requireNonNull(url, "url");
        // The null headers are replaced by an empty map in sendRequest.
        return sendRequest(new NetworkRequest.Get(url, null, null));
    }

    @Override
    public final NetworkResult post(String url, String payload, UnorderedMapStringString headers) {
        Objects.requireNonNull(url, "url");
        Objects.requireNonNull(payload, "payload");
        Objects.requireNonNull(headers, "headers");
        return sendRequest(new NetworkRequest.Post(url, headers, payload));
    }

    @Override
    public final NetworkResult post(String url, String payload) {
        Objects.requireNonNull(url, "url");
        Objects.requireNonNull(payload, "payload");
        return sendRequest(new NetworkRequest.Post(url, null, payload));
    }

    /**
     * Sends a prebuilt request through the same header and authentication handling as get and
     * post.
     */
    public final NetworkResultImplementation request(NetworkRequest networkRequest) {
        Objects.requireNonNull(networkRequest, "networkRequest");
        return sendRequest(networkRequest);
    }

    /**
     * Gives callers outside this class read access to the default post headers.
     */
    public static final class Companion {
        private Companion() {
        }

        public final Map<String, String> getDefaultPostHeaders$AnylineSdk_release() {
            return defaultPostHeaders;
        }
    }
}
