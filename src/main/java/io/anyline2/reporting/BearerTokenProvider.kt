package io.anyline2.reporting

/**
 * Supplies the user provided bearer tokens
 */
internal class BearerTokenProvider(
    private val authentication: NetworkRequest.BearerAuthentication
) {
    /**
     * Returns the same supplied pair on every call. Nothing here changes them.
     */
    suspend fun tokens(): q1.e_2 = q1.e_2(authentication.accessToken, authentication.refreshToken)
}
