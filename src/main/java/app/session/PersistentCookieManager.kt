package app.session

import java.net.CookieManager

/**
 * A cookie manager that can also export, reload and clear its cookies.
 */
abstract class PersistentCookieManager : CookieManager() {
    abstract fun getCookieHeader(): String

    abstract suspend fun removeAllCookies()

    abstract fun syncCookies()
}
