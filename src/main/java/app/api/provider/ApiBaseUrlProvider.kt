package app.api.provider

/**
 * The base URL of the app's API (scheme and host, no trailing slash). It is a setting: the system
 * property `m3.api.baseUrl` overrides the production URL, e.g. to point the app at a test server.
 */
class ApiBaseUrlProvider {
    val apiBaseUrl: String
        get() = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.trimEnd('/') ?: DEFAULT_BASE_URL

    companion object {
        const val PROPERTY = "m3.api.baseUrl"
        const val DEFAULT_BASE_URL = "https://api.service.example"
    }
}
