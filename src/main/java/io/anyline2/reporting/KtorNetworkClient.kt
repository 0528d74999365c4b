package io.anyline2.reporting

import h3.t2_2
import h3.w2_2
import io.anyline2.core.NetworkStatus
import kotlin.jvm.internal.Ref
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import s1.e_2
import s1.j_2
import w1.p_2
import w1.u_2

/**
 * Turns a NetworkRequest into an HTTP call. No exception escapes makeRequest.
 */
open class KtorNetworkClient(timeoutMills: Long, startDelayMills: Long, debugLog: Boolean) :
    NetworkClientInterface(timeoutMills, startDelayMills, debugLog) {
    private val networkDispatcher = t2_2.d("networkThread")

    protected open fun connect(client: j1.a_2, httpRequestBuilder: s1.c_2): NetworkResultImplementation {
        // ConnectExecutor fills this holder, and connect returns whatever it holds once the block
        // has finished.
        val resultHolder: Ref.ObjectRef<NetworkResultImplementation> = Ref.ObjectRef<NetworkResultImplementation>()

        h3.g_2.e(networkDispatcher) {
            w2_2.c(timeoutMills) {
                ConnectExecutor(this@KtorNetworkClient, client, httpRequestBuilder, resultHolder).execute()
            }
        }
        return resultHolder.element
    }

    override fun makeRequest(networkRequest: NetworkRequest): NetworkResultImplementation {
        try {
            val httpClient = j1.c_2.a(
                n1.a_2.a,
                BearerAuthConfigurer(networkRequest)
            )
            val requestBuilder = s1.c_2()
            // The method comes from the subclass type: Post gets one value and every other request
            // gets the other. The method field is not read here.
            requestBuilder.n(
                if (networkRequest is NetworkRequest.Post)
                    u_2.b.c()
                else
                    u_2.b.a()
            )

            e_2.b(requestBuilder, networkRequest.url)
            applyHeaders(networkRequest, requestBuilder)
            // A null payload leaves the request body unset. Otherwise the payload becomes the
            // body, tagged with String type info unless it is a y1.b_2.
            networkRequest.payload?.let {
                if ((it as Any) is y1.b_2) {
                    requestBuilder.j(it)
                    requestBuilder.k(null)
                } else {
                    requestBuilder.j(it)
                    val kType: KType = typeOf<String>()
                    val payloadStringType =
                        g2.b_2.b(kType.javaType, String::class, kType)
                    requestBuilder.k(payloadStringType)
                }
            }
            return connect(httpClient, requestBuilder)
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
            requestBuilder: s1.c_2
        ) {
            // Null headers add nothing. Every header is copied, and the one keyed by p_2.a.h() is
            // also applied through j_2.a.
            request.headers?.let { headers ->
                for ((key, value) in headers) {
                    requestBuilder.a().e(key, value)
                }
                headers[p_2.a.h()]?.let { contentType ->
                    j_2.a(requestBuilder, w1.c_2.f.b(contentType))
                }
            }
        }
    }
}
