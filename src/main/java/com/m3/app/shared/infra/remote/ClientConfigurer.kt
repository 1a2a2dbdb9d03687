/*
 * Configures a Ktor HTTP client from an ApiClient, installing JSON content negotiation, a user
 * agent, cookie handling and request logging. Being a function over HttpClientConfig, it can serve
 * directly as a client configuration block.
 */
package com.m3.app.shared.infra.remote

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.KotlinxSerializationConverter
import io.ktor.serialization.kotlinx.json.DefaultJson

internal class ClientConfigurer(private val apiClient: ApiClient) : (HttpClientConfig<*>) -> Unit {
    override fun invoke(config: HttpClientConfig<*>) = with(config) {

        install(ContentNegotiation) {
            register(ContentType.Application.Json, KotlinxSerializationConverter(DefaultJson))
        }

        install(UserAgent) {
            // The agent is read from the ApiClient's settings each time a config is built.
            agent = apiClient.settings.userAgent
        }

        install(HttpCookies) {
            // Cookies go to the ApiClient's own storage instead of the plugin's default storage.
            storage = apiClient.cookiesStorage
        }

        install(Logging) {
            logger = ApiLogger()
            // INFO logs only the method, URL and status of each request and response.
            level = LogLevel.INFO
        }
    }
}
