package io.anyline2.reporting

import h3.u0_2
import io.anyline2.core.NetworkStatus
import kotlin.jvm.internal.Ref
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Runs one request and stores the outcome in resultHolder.
 */
internal class ConnectExecutor(
    private val client: KtorNetworkClient,
    private val httpClient: j1.a_2,
    private val requestBuilder: s1.c_2,
    private val resultHolder: Ref.ObjectRef<NetworkResultImplementation>,
) {
    suspend fun execute() {
        // The delay applies only when it is positive. Zero or a negative value sends at once.
        if (client.startDelayMills > 0L)
            u0_2.a(client.startDelayMills)

        val response: t1.c_2 = t1.g_2(
            requestBuilder,
            httpClient
        ).c()
        val status = response.g().e0()
        // Any status outside 2xx becomes a Failure with that status code, and the response body is
        // not read.
        if (status !in 200..299) {
            resultHolder.element = NetworkResultImplementation(
                NetworkStatus.Failure,
                response.g().d0().toByteArray(),
                code = response.g().e0()
            )
            return
        }
        val kType: KType = typeOf<ByteArray>()
        val typeInfo = g2.b_2.b(
            kType.javaType,
            ByteArray::class,
            kType
        )
        // On success the body is read as raw bytes, with no decoding.
        val responseBody = response.J().a(typeInfo) as ByteArray
        resultHolder.element = NetworkResultImplementation(
            NetworkStatus.Success,
            responseBody,
            code = response.g().e0()
        )
    }
}
