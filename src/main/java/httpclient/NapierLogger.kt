/*
 * Sends Ktor client log messages to Napier as debug output tagged "ktor".
 */
package httpclient

import io.github.aakira.napier.Napier
import io.ktor.client.plugins.logging.Logger

class NapierLogger : Logger {

    override fun log(message: String) {
        Napier.d(message, tag = "ktor")
    }
}
