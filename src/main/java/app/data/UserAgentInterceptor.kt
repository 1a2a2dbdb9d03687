/*
 * Sets the User-Agent header on each OkHttp request passing through the chain, replacing any
 * existing value with the provider's string, fetched anew per request.
 */
package app.data

import app.useragent.UserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 各リクエストに User-Agent ヘッダを付与する
 */
class UserAgentInterceptor(private val userAgentProvider: UserAgentProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("User-Agent", userAgentProvider.userAgent())
                .build(),
        )
    }
}
