package app.session

import java.net.CookieManager

/**
 * A cookie manager that can also export its cookies, copy them into the WebView store and remove them there.
 */
abstract class PersistentCookieManager : CookieManager() {
    abstract fun getCookieHeader(): String

    abstract suspend fun removeAllCookies()

    abstract fun syncCookies()
}
