package appconfig

/**
 * What the signed-in session tells the tracking code: the member's system code.
 */
data class AppConfig(
    val systemCode: String,
)
