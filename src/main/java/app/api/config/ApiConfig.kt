/*
 * Holds the provider that supplies the API's base URL.
 */
package app.api.config

import app.api.provider.ApiBaseUrlProvider

class ApiConfig(
    val apiBaseUrlProvider: ApiBaseUrlProvider
)
