/*
 * Runs NetworkImplementation, as NetworkInterfaceProvider hands it out, against a local
 * HttpServer. The server's single handler records the last request's method, headers and body. It
 * answers "hello" with 200, or with 404 for /missing, and waits 1.5 s before answering /slow.
 * Tests may swap the underlying client with useClient before calling, then read the recorded
 * fields once the call returns. stopServer installs a fresh default provider so that a swapped
 * client does not reach the next test.
 */
package io.anyline2.reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import io.anyline2.core.NetworkResult;
import io.anyline2.core.NetworkStatus;
import io.anyline2.core.UnorderedMapStringString;
import io.anyline2.di.reporting.NetworkClientProvider;
import io.anyline2.di.reporting.NetworkClientProviderImpl;
import io.anyline2.di.reporting.NetworkInterfaceProvider;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network jobs against an HTTP server on 127.0.0.1, through NetworkImplementation as the SDK joins it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkImplementationTest {
    private HttpServer server;
    private ExecutorService executor;
    private String base;
    /**
     * Volatile because the handler writes these fields on executor threads and the test thread
     * reads them after the call.
     */
    private volatile String method;
    private volatile String body;
    private volatile Headers headers;

    @BeforeClass
    public static void loadCore() {
        // Both native libraries are loaded once for the class, before any test builds core types.
        System.loadLibrary("opencv_java3_al");
        System.loadLibrary("anylineCore");
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool, so a handler sleeping on /slow does not hold up other requests.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            headers = exchange.getRequestHeaders();
            // The body is read completely before any response is sent.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) {
                try {
                    // 1.5 s is well past the 300 ms timeout used against /slow.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    // shutdownNow in teardown interrupts a sleeping handler, which then leaves
                    // without answering.
                    return;
                }
            }
            byte[] answer = "hello".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The URL base is built from the port actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once; shutdownNow then interrupts handlers that are
        // still sleeping.
        server.stop(0);
        executor.shutdownNow();
        NetworkClientProvider.Factory.Companion.setInstance$AnylineSdk_release(new NetworkClientProviderImpl());
    }

    /**
     * Wraps the client in a new provider and installs that provider globally, so the next
     * network() call sends through this client.
     */
    private static void useClient(NetworkClientInterface client) {
        NetworkClientProviderImpl provider = new NetworkClientProviderImpl();
        provider.setInstance$AnylineSdk_release(client);
        NetworkClientProvider.Factory.Companion.setInstance$AnylineSdk_release(provider);
    }

    private static NetworkImplementation network() {
        return NetworkInterfaceProvider.INSTANCE.provideNetworkInterface();
    }

    private static String text(NetworkResult result) {
        return new String(result.getData(), StandardCharsets.UTF_8);
    }

    @Test
    public void getGivesSuccessOn2xxAndFailureWithStatusOtherwise() {
        NetworkResult ok = network().get(base + "/ok");
        assertEquals(NetworkStatus.Success, ok.getStatus());
        assertEquals(200, ok.getStatusCode());
        assertEquals("hello", text(ok));
        assertEquals("GET", method);

        NetworkResult missing = network().get(base + "/missing", new UnorderedMapStringString());
        assertEquals(NetworkStatus.Failure, missing.getStatus());
        assertEquals(404, missing.getStatusCode());
        // On a non-2xx answer the result's data is the status reason, not the "hello" the server
        // wrote.
        assertEquals("Not Found", text(missing));
    }

    @Test
    public void unreachableServerGivesFailureWithCodeZero() throws Exception {
        int port;
        // Binding port 0 and then closing the socket gives a port with no listener, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        NetworkResult result = network().post("http://127.0.0.1:" + port + "/", "{}");
        assertEquals(NetworkStatus.Failure, result.getStatus());
        // A failure to connect has status code 0 and a non-empty message as data.
        assertEquals(0, result.getStatusCode());
        assertTrue(text(result).length() > 0);
    }

    @Test
    public void postAddsDefaultHeadersOnlyWhereMissingAndSendsContentTypeAsAccept() {
        NetworkResult result = network().post(base + "/ok", "{\"a\":1}");
        assertEquals(NetworkStatus.Success, result.getStatus());
        assertEquals("POST", method);
        assertEquals("{\"a\":1}", body);
        assertEquals("application/json", headers.getFirst("Content-Type"));
        assertEquals("application/json", headers.getFirst("Accept"));
        // With no headers given, the defaults are all added: JSON content type, the same value as
        // Accept, and utf-8 encoding.
        assertEquals("utf-8", headers.getFirst("Accept-Encoding"));

        UnorderedMapStringString given = new UnorderedMapStringString();
        given.put("Content-Type", "text/plain");
        network().post(base + "/ok", "plain", given);
        // A caller's Content-Type is kept as the only value, Accept copies it, and the default
        // Accept-Encoding is still added.
        assertEquals(Collections.singletonList("text/plain"), headers.get("Content-Type"));
        assertEquals(Collections.singletonList("text/plain"), headers.get("Accept"));
        assertEquals("utf-8", headers.getFirst("Accept-Encoding"));
    }

    @Test
    public void ktorClientSendsBearerTokenThroughBearerAuth() {
        // As the timeout tests show, the first argument is the timeout and the second the start
        // delay, both in milliseconds.
        useClient(new KtorNetworkClient(5000, 0, false));
        UnorderedMapStringString given = new UnorderedMapStringString();
        // The lowercase prefix is only recognised; Ktor's bearer provider sends its own "Bearer <token>".
        given.put("Authorization", "bearer token-1");
        NetworkResult result = network().post(base + "/ok", "{\"b\":2}", given);
        assertEquals(NetworkStatus.Success, result.getStatus());
        assertEquals(200, result.getStatusCode());
        assertEquals("hello", text(result));
        assertEquals("POST", method);
        assertEquals("{\"b\":2}", body);
        // Exactly one Authorization header, carrying the token rewritten with the capitalised
        // scheme.
        assertEquals(Collections.singletonList("Bearer token-1"), headers.get("Authorization"));
        // startsWith allows a charset suffix on the content type.
        assertTrue(headers.getFirst("Content-Type").startsWith("application/json"));
        assertTrue(headers.get("Accept").contains("application/json"));

        NetworkResult missing = network().get(base + "/missing");
        assertEquals(NetworkStatus.Failure, missing.getStatus());
        assertEquals(404, missing.getStatusCode());
        assertEquals("Not Found", text(missing));
    }

    @Test
    public void slowServerPastTheTimeoutGivesFailure() {
        useClient(new OkHttpNetworkClient(300, 0, false));
        // The server sleeps 1.5 s, past the 300 ms timeout, so the call fails with code 0.
        NetworkResult okHttp = network().get(base + "/slow");
        assertEquals(NetworkStatus.Failure, okHttp.getStatus());
        assertEquals(0, okHttp.getStatusCode());

        // Ktor counts the start delay within its timeout.
        useClient(new KtorNetworkClient(300, 600, false));
        // /ok answers at once, so the failure comes from the 600 ms delay alone passing the 300 ms
        // limit.
        NetworkResult ktor = network().get(base + "/ok");
        assertEquals(NetworkStatus.Failure, ktor.getStatus());
        assertEquals(0, ktor.getStatusCode());
    }

    @Test
    public void startDelayIsWaitedBeforeSending() {
        useClient(new OkHttpNetworkClient(5000, 400, false));
        long start = System.nanoTime();
        NetworkResult result = network().get(base + "/ok");
        assertEquals(NetworkStatus.Success, result.getStatus());
        // 400 ms is 400_000_000 ns, so at least the whole start delay must have passed before the
        // answer arrived.
        assertTrue(System.nanoTime() - start >= 400_000_000L);
    }
}
