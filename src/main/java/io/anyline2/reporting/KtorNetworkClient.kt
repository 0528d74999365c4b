/*
 * Sends a NetworkRequest through a Ktor client on the OkHttp engine and turns every outcome into a
 * NetworkResultImplementation. makeRequest builds a fresh client and request for each call, then
 * connect blocks the caller on a single dispatcher thread owned by this instance while
 * ConnectExecutor fills a result holder, all within timeoutMills. Any exception, including the
 * timeout, becomes a Failure with status code 0.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkStatus
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

open class KtorNetworkClient(timeoutMills: Long, startDelayMills: Long, debugLog: Boolean) :
    NetworkClientInterface(timeoutMills, startDelayMills, debugLog) {
    private val networkDispatcher = newSingleThreadContext("networkThread")

    protected open fun connect(client: HttpClient, httpRequestBuilder: HttpRequestBuilder): NetworkResultImplementation {
        val resultHolder: Ref.ObjectRef<NetworkResultImplementation> = Ref.ObjectRef<NetworkResultImplementation>()

        // runBlocking makes the call synchronous for the caller; the timeout covers the start
        // delay as well as the request itself.
        runBlocking(networkDispatcher) {
            withTimeout(timeoutMills) {
                ConnectExecutor(this@KtorNetworkClient, client, httpRequestBuilder, resultHolder).execute()
            }
        }
        return resultHolder.element
    }

    override fun makeRequest(networkRequest: NetworkRequest): NetworkResultImplementation {
        try {
            val httpClient = HttpClient(
                OkHttp,
                BearerAuthConfigurer(networkRequest)
            )
            val requestBuilder = HttpRequestBuilder()
            // Only the Post subclass maps to POST; every other request, whatever its method
            // string, is sent as GET.
            requestBuilder.method = (
                if (networkRequest is NetworkRequest.Post)
                    HttpMethod.Post
                else
                    HttpMethod.Get
            )

            requestBuilder.url(networkRequest.url)
            applyHeaders(networkRequest, requestBuilder)
            // A null payload leaves the request body unset. Otherwise the payload becomes the
            // body, tagged with String type info.
            networkRequest.payload?.let { requestBuilder.setBody(it) }
            // The client of this request is closed with it, releasing its engine.
            return httpClient.use { connect(it, requestBuilder) }
        } catch (e: Exception) {
            return NetworkResultImplementation(
                NetworkStatus.Failure,
                (e.localizedMessage ?: e.toString()).toByteArray(),
                0
            )
        }
    }

    companion object {
        private fun applyHeaders(
            request: NetworkRequest,
            requestBuilder: HttpRequestBuilder
        ) {
            // Null headers add nothing. Every header is copied, and the Content-Type value is also
            // sent as Accept.
            request.headers?.let { headers ->
                for ((key, value) in headers) {
                    requestBuilder.headers.append(key, value)
                }
                // For example, a Content-Type of application/json also adds Accept:
                // application/json; a value that ContentType.parse rejects throws, and the request
                // then fails through makeRequest's catch.
                headers[HttpHeaders.ContentType]?.let { contentType ->
                    requestBuilder.accept(ContentType.parse(contentType))
                }
            }
        }
    }
}
