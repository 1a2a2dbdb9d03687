package httpclient

import io.github.aakira.napier.LogLevel
import io.ktor.client.plugins.logging.Logger

class NapierLogger : Logger {

    /**
     * Every message from the ktor Logging plugin is sent through Napier at DEBUG level under the
     * tag "ktor".
     */
    override fun log(message: String) {
        Q9.b_2.a(LogLevel.DEBUG, "ktor", null, message)
    }
}
