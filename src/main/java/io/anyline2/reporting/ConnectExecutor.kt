/*
 * Runs one prepared Ktor request and stores its outcome in a shared Ref holder, which the caller
 * reads after the coroutine finishes. The client's start delay is waited out first; then a status
 * in 200..299 yields Success with the body as bytes, and any other status yields Failure.
 */
package io.anyline2.reporting

import io.anyline2.core.NetworkStatus
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class ConnectExecutor(
    private val client: KtorNetworkClient,
    private val httpClient: HttpClient,
    private val requestBuilder: HttpRequestBuilder,
    private val resultHolder: Ref.ObjectRef<NetworkResultImplementation>,
) {
    suspend fun execute() {
        if (client.startDelayMills > 0L)
            delay(client.startDelayMills)

        val response: HttpResponse = HttpStatement(
            requestBuilder,
            httpClient
        ).execute()
        val status = response.status.value
        // For example, a 404 stores Failure with the bytes of the status description and code 404;
        // the response body is not read.
        if (status !in 200..299) {
            resultHolder.element = NetworkResultImplementation(
                NetworkStatus.Failure,
                response.status.description.toByteArray(),
                response.status.value
            )
            return
        }
        val responseBody = response.body<ByteArray>()
        resultHolder.element = NetworkResultImplementation(
            NetworkStatus.Success,
            responseBody,
            response.status.value
        )
    }
}
