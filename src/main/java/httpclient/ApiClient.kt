/*
 * Builds one Ktor client on the Android engine that parses JSON bodies, sends the given user
 * agent, keeps cookies in the given storage and logs traffic through Napier.
 */
package httpclient

import io.ktor.client.HttpClient
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.client.plugins.cookies.HttpCookies
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

class ApiClient(
    private val userAgent: app.useragent.UserAgent,
    private val cookiesStorage: CookiesStorage,
    val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * The user agent value is read once, when this client is built.
     */
    val client = HttpClient(Android.create()) {
        install(ContentNegotiation) {
            json(json = Json, contentType = ContentType.Application.Json)
        }

        install(UserAgent) {
            agent = userAgent.value
        }

        // Clients that share this storage also share their cookies.
        install(HttpCookies) {
            storage = cookiesStorage
        }

        install(Logging) {
            logger = NapierLogger()
        }
    }
}
