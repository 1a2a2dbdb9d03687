package app.useragent

/**
 * Hands out the app's User-Agent string to the HTTP clients and web views that send it.
 */
class UserAgentProvider(private val userAgent: UserAgent) {
    fun userAgent(): String = userAgent.value
}
