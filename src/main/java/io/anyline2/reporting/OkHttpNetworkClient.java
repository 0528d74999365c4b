package io.anyline2.reporting;

import kotlin.text.StringsKt;

import io.anyline2.core.NetworkStatus;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import kotlin.io.CloseableKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Each call builds a fresh HttpClient with the configured timeout. Exceptions become Failure
 * results with status code 0 rather than being thrown to the caller.
 */
public class OkHttpNetworkClient extends NetworkClientInterface {
    public OkHttpNetworkClient(long timeoutMills, long startDelayMills, boolean debugLog) {
        super(timeoutMills, startDelayMills, debugLog);
    }

    @Override
    public NetworkResultImplementation makeRequest(NetworkRequest networkRequest) {
        Intrinsics.checkNotNullParameter(networkRequest, "networkRequest");
        NetworkStatus networkStatus;
        String string;

        Ref.ObjectRef<NetworkResultImplementation> networkResult = new Ref.ObjectRef<>();
        try {
            OkHttpClient httpClient = new OkHttpClient.Builder().callTimeout(getTimeoutMills(), TimeUnit.MILLISECONDS).build();

            String payload;
            // A null payload gives a null body.
            RequestBody body = (payload = networkRequest.getPayload()) != null
                    ? RequestBody.create(null, payload)
                    : null;

            Request.Builder requestBuilder = new Request.Builder()
                    .url(networkRequest.getUrl())
                    .method(networkRequest.getMethod(), body);

            addHeaders(networkRequest, requestBuilder);

            // The call runs on its own thread; this thread waits for it to finish
            Thread t = new Thread(() -> {
                try {
                    // Only a positive delay sleeps, so zero or a negative value starts at once.
                    if (getStartDelayMills() > 0) {
                        Thread.sleep(getStartDelayMills());
                    }

                    try {
                        networkResult.element = connect(httpClient, requestBuilder);
                    } catch (Exception e) {
                        // The failure message falls back to toString when the localized message is
                        // null.
                        NetworkStatus networkStatus2 = NetworkStatus.Failure;
                        Intrinsics.checkNotNullExpressionValue(networkStatus2, "Failure");
                        String localizedMessage2 = e.getLocalizedMessage();
                        byte[] bytes = StringsKt.encodeToByteArray(localizedMessage2 == null ? e.toString() : localizedMessage2);
                        networkResult.element = new NetworkResultImplementation(networkStatus2, bytes, 0);
                    }
                } catch (Throwable thrown) {
                    // Throwables that escape here, such as an interrupted sleep or an Error, end
                    // the worker thread and leave the result unset.
                    throw sneakyThrow(thrown);
                }
            });
            t.start();
            // If this thread is interrupted while waiting, the catch below turns that into a
            // Failure result.
            t.join();
        } catch (Exception e) {
            // Failures while building the request or waiting for the worker also become a Failure
            // with status code 0.
            networkStatus = NetworkStatus.Failure;
            Intrinsics.checkNotNullExpressionValue(networkStatus, "Failure");
            string = e.getLocalizedMessage();
            byte[] bytes2 = StringsKt.encodeToByteArray(string == null ? e.toString() : string);
            networkResult.element = new NetworkResultImplementation(networkStatus, bytes2, 0);
        }

        Object tmp = networkResult.element;
        // The result is null only if the worker thread died with an uncaught throwable. In that
        // case this throws instead of returning null.
        if (tmp == null) {
            Intrinsics.throwUninitializedPropertyAccessException("networkResult");
        }

        return (NetworkResultImplementation) tmp;
    }

    private static void addHeaders(NetworkRequest networkRequest, Request.Builder requestBuilder) {
        Map<String, String> headers = networkRequest.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
            }

            String string2;
            // The Content-Type value is also sent as Accept, for example application/json in both.
            if ((string2 = headers.get("Content-Type")) != null) {
                requestBuilder.addHeader("Accept", string2);
            }
        }
    }

    /**
     * This is protected so a subclass can replace the transport. An IOException thrown here
     * becomes a Failure in makeRequest.
     */
    protected NetworkResultImplementation connect(OkHttpClient client, Request.Builder httpRequestBuilder) throws IOException {
        NetworkResultImplementation type;

        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(httpRequestBuilder, "httpRequestBuilder");

        Request request = httpRequestBuilder.build();

        Response response = client.newCall(request).execute();
        Throwable noError = null;

        try {
            // On an unsuccessful response, data holds the status message bytes instead of the
            // body, next to the real code.
            if (response.isSuccessful()) {
                byte[] bytes = response.body().bytes();
                Intrinsics.checkNotNullExpressionValue(bytes, "response.body()!!.bytes()");
                NetworkStatus status = NetworkStatus.Success;
                Intrinsics.checkNotNullExpressionValue(status, "Success");
                int code = response.code();
                type = new NetworkResultImplementation(status, bytes, code);
            } else {
                NetworkStatus status = NetworkStatus.Failure;
                Intrinsics.checkNotNullExpressionValue(status, "Failure");
                String message = response.message();
                Intrinsics.checkNotNullExpressionValue(message, "response.message()");
                byte[] bytes = StringsKt.encodeToByteArray(message);
                int code = response.code();
                type = new NetworkResultImplementation(status, bytes, code);
            }

            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            // The response is closed on both paths. On error, closeFinally receives the throwable
            // so that a failure while closing does not hide it.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(response, e);
            }
        }

        CloseableKt.closeFinally(response, noError);
        return type;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
