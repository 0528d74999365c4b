/*
 * Hands a request's access and refresh tokens to Ktor as BearerTokens, unchanged on every call.
 */
package io.anyline2.reporting

import io.ktor.client.plugins.auth.providers.BearerTokens

/**
 * Supplies the user provided bearer tokens
 */
internal class BearerTokenProvider(
    private val authentication: NetworkRequest.BearerAuthentication
) {
    suspend fun tokens(): BearerTokens = BearerTokens(authentication.accessToken, authentication.refreshToken)
}
