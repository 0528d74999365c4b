/*
 * Describes an outgoing request; the sealed Post and Get subclasses fix the method string, while
 * url, headers, payload and the optional bearer credentials stay mutable and are read when
 * KtorNetworkClient builds the call.
 */
package io.anyline2.reporting

sealed class NetworkRequest(
    var method: String,
    var url: String,
    var headers: Map<String, String>? = null,
    var payload: String? = null
) {
    /**
     * Set after construction; when it is null, BearerAuthConfigurer installs no Auth plugin.
     */
    var bearerAuthentication: BearerAuthentication? = null

    class Post(url: String, headers: Map<String, String>? = null, payload: String? = null) :
        NetworkRequest("POST", url, headers, payload)

    class Get(url: String, headers: Map<String, String>? = null, payload: String? = null) :
        NetworkRequest("GET", url, headers, payload)

    data class BearerAuthentication(
        val accessToken: String,
        val refreshToken: String,
    ) {
        companion object {
            const val BearerPrefix = "Bearer "
        }
    }

    /**
     * Headers and bearer tokens are left out, and the base class name is printed for both
     * subclasses.
     */
    override fun toString(): String {
        return NetworkRequest::class.java.name +
                '@' +
                Integer.toHexString(System.identityHashCode(this)) +
                '[' +
                "method=" +
                method +
                ',' +
                "url=" +
                url +
                ',' +
                "payload=" +
                payload +
                ']'
    }
}
