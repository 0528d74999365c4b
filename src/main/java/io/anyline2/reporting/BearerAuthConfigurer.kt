/*
 * Applies a request's bearer credentials to a Ktor client config: the Auth plugin is installed
 * only when the request carries a BearerAuthentication, otherwise the config is left untouched.
 */
package io.anyline2.reporting

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.auth.Auth

internal class BearerAuthConfigurer(private val request: NetworkRequest) : Function1<HttpClientConfig<*>, Unit> {
    override fun invoke(config: HttpClientConfig<*>) {
        val bearerAuthentication = request.bearerAuthentication
        if (bearerAuthentication != null) {
            config.install(
                Auth,
                BearerInstallBlock(bearerAuthentication)
            )
        }
    }
}
