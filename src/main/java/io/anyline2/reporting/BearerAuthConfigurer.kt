package io.anyline2.reporting

import io.ktor.client.plugins.auth.Auth

/**
 * Installs Auth only when the request carries bearer tokens. Without them the client is built with
 * no Auth.
 */
internal class BearerAuthConfigurer(private val request: NetworkRequest) : Function1<j1.b_2<*>, Unit> {
    override fun invoke(config: j1.b_2<*>) {
        val bearerAuthentication = request.bearerAuthentication
        if (bearerAuthentication != null) {
            config.i(
                Auth,
                BearerInstallBlock(bearerAuthentication)
            )
        }
    }
}
