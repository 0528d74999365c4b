/*
 * Performs one NetworkRequest with OkHttp and answers ordinary failures with a Failure result
 * instead of an exception. makeRequest builds a client with the configured call timeout and a
 * request from the URL, method, payload and headers. It then runs the call on a new thread after
 * the optional start delay and blocks until that thread ends. A successful response becomes
 * Success with the body bytes, an unsuccessful one becomes Failure with the status message, and an
 * exception becomes Failure with code 0 and the exception text. The result passes between threads
 * through a Ref holder that the worker writes and the caller reads after join.
 */
package io.anyline2.reporting;

import io.anyline2.core.NetworkStatus;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public class OkHttpNetworkClient extends NetworkClientInterface {
    public OkHttpNetworkClient(long timeoutMills, long startDelayMills, boolean debugLog) {
        super(timeoutMills, startDelayMills, debugLog);
    }

    @Override
    public NetworkResultImplementation makeRequest(NetworkRequest networkRequest) {
        Objects.requireNonNull(networkRequest, "networkRequest");

        // A mutable holder lets the worker lambda, which can only capture effectively final
        // locals, hand its result back.
        Ref.ObjectRef<NetworkResultImplementation> networkResult = new Ref.ObjectRef<>();
        try {
            // A new client is built for each request; callTimeout bounds the whole call, so a
            // timeout of 30000 ends any call that runs past thirty seconds.
            OkHttpClient httpClient = new OkHttpClient.Builder().callTimeout(getTimeoutMills(), TimeUnit.MILLISECONDS).build();

            String payload = networkRequest.getPayload();
            // With a null media type OkHttp encodes the string as UTF-8. If the method needs a
            // body and the payload is null, method() throws, and the outer catch turns that into a
            // Failure.
            RequestBody body = payload != null
                    ? RequestBody.create(null, payload)
                    : null;

            Request.Builder requestBuilder = new Request.Builder()
                    .url(networkRequest.getUrl())
                    .method(networkRequest.getMethod(), body);

            addHeaders(networkRequest, requestBuilder);

            // The call runs on its own thread; this thread waits for it to finish
            Thread t = new Thread(() -> {
                try {
                    // The delay runs on the worker thread, but because the caller joins, the
                    // caller waits through it too.
                    if (getStartDelayMills() > 0) {
                        Thread.sleep(getStartDelayMills());
                    }

                    try {
                        networkResult.element = connect(httpClient, requestBuilder);
                    } catch (Exception e) {
                        String localizedMessage = e.getLocalizedMessage();
                        byte[] bytes = (localizedMessage == null ? e.toString() : localizedMessage).getBytes(StandardCharsets.UTF_8);
                        networkResult.element = new NetworkResultImplementation(NetworkStatus.Failure, bytes, 0);
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
            t.start();
            t.join();
        } catch (Exception e) {
            String localizedMessage = e.getLocalizedMessage();
            byte[] bytes = (localizedMessage == null ? e.toString() : localizedMessage).getBytes(StandardCharsets.UTF_8);
            networkResult.element = new NetworkResultImplementation(NetworkStatus.Failure, bytes, 0);
        }

        // Reached only when the worker died without storing a result; it throws here instead of
        // returning null.
        if (networkResult.element == null) {
            Intrinsics.throwUninitializedPropertyAccessException("networkResult");
        }

        return networkResult.element;
    }

    /**
     * addHeader keeps duplicates, so an existing Accept header stays and a second one is added. A
     * post carrying the JSON default also sends Accept: application/json.
     */
    private static void addHeaders(NetworkRequest networkRequest, Request.Builder requestBuilder) {
        Map<String, String> headers = networkRequest.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }

            String contentType = headers.get("Content-Type");
            if (contentType != null) {
                requestBuilder.addHeader("Accept", contentType);
            }
        }
    }

    /**
     * Throws IOException for network errors and timeouts, and makeRequest's worker turns those
     * into Failure results.
     */
    protected NetworkResultImplementation connect(OkHttpClient client, Request.Builder httpRequestBuilder) throws IOException {
        NetworkResultImplementation result;

        Objects.requireNonNull(client, "client");
        Objects.requireNonNull(httpRequestBuilder, "httpRequestBuilder");

        Request request = httpRequestBuilder.build();

        // The response is closed on both paths. On error, a failure while closing does not hide
        // the first one.
        try (Response response = client.newCall(request).execute()) {
            // isSuccessful covers codes 200 to 299; a 404 goes to the else branch as a Failure
            // with code 404 and the reason phrase as data.
            if (response.isSuccessful()) {
                byte[] bytes = response.body().bytes();
                int code = response.code();
                result = new NetworkResultImplementation(NetworkStatus.Success, bytes, code);
            } else {
                String message = response.message();
                byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
                int code = response.code();
                result = new NetworkResultImplementation(NetworkStatus.Failure, bytes, code);
            }
        }

        return result;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
