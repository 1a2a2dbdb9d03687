package config

/**
 * The base URL of the app's API server. A run can point the app at another server (such as the
 * stand-in server) with the system property "app.api.baseUrl"; otherwise the default is used.
 */
class ApiBaseUrlProvider(
    val apiBaseUrl: String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL,
) {
    companion object {
        const val BASE_URL_PROPERTY = "app.api.baseUrl"
        const val DEFAULT_BASE_URL = "https://api.service.example"
    }
}
