package config

/**
 * The base URL of the app's API server, as app.api.provider.ApiBaseUrlProvider gives it: the
 * system property "m3.api.baseUrl" points a run at another server (such as the stand-in server);
 * otherwise the default is used.
 */
class ApiBaseUrlProvider(
    val apiBaseUrl: String = app.api.provider.ApiBaseUrlProvider().apiBaseUrl,
)
