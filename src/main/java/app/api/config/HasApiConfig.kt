/*
 * Exposes an ApiConfig to any component that implements this interface.
 */
package app.api.config

interface HasApiConfig {
    fun getApiConfig(): ApiConfig
}
