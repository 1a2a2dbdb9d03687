/*
 * Keeps a list of session cookies for the medportal hosts and for the API base-URL host. The list
 * is stored as JSON text in preferenceRepository.nicknameField through the CookieCache delegate.
 * The put method merges Set-Cookie headers into that list, but only while the auth state is
 * LoggingIn or LoggedIn. The get method turns the list into a Cookie request header, and
 * getCookieHeader extracts the sid value. syncCookies copies the same list into the WebView
 * CookieManager, and requests for any other host are passed to the PersistentCookieManager base
 * class.
 */
package com.m3.app.android.infra.cookie

import android.webkit.CookieManager
import com.m3.app.android.domain.auth.AuthState
import com.m3.app.android.domain.auth.AuthStore
import java.net.HttpCookie
import java.net.URI
import java.util.Collections
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlin.reflect.KProperty
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import app.domain.UserProfileStore
import app.session.PersistentCookieManager
import app.api.provider.ApiBaseUrlProvider

internal class PersistCookieManagerImpl(
    private val mainCoroutineDispatcher: CoroutineDispatcher,
    private val preferenceRepository: UserProfileStore,
    private val authStore: AuthStore
) : PersistentCookieManager() {

    /**
     * On read, the stored text is decoded unless it equals cachedSource, in which case
     * cachedCookies is returned instead. On write, the cache is updated and the list is stored
     * again as JSON.
     */
    private inner class CookieCache {
        private val cachedSource: String = "[]"
        private var cachedCookies: List<String> = listOf()

        operator fun getValue(thisRef: Any, property: KProperty<*>): List<String> {
            val value = preferenceRepository.nicknameField.value
            if (value == cachedSource) {
                return cachedCookies
            }

            val cookies = Json.decodeFromString(
                deserializer = ListSerializer(String.serializer()),
                string = value
            )
            cachedCookies = cookies
            return cookies
        }

        operator fun setValue(thisRef: Any, property: KProperty<*>, value: List<String>) {
            cachedCookies = value
            val field = preferenceRepository.nicknameField
            field.value = Json.encodeToString(
                serializer = ListSerializer(String.serializer()),
                value = value
            )
        }
    }

    /**
     * Every read and write of cookies goes through CookieCache, so each one reaches preference
     * storage.
     */
    private var cookies: List<String> by CookieCache()

    override fun getCookieHeader(): String {
        // A stored "sid=abc; Path=/" yields "abc", and with no sid cookie the result is an empty
        // string.
        val sidCookie = cookies.find { it.startsWith("sid=") } ?: return ""
        return sidCookie.substring(4).substringBefore(";")
    }

    override suspend fun removeAllCookies() {
        withContext(mainCoroutineDispatcher) {
            CookieManager.getInstance().removeAllCookies(null)
        }
    }

    override fun syncCookies() {
        val manager = CookieManager.getInstance()
        // Each stored cookie is set for both hosts, and flush then writes the WebView store.
        for (cookie in cookies) {
            manager.setCookie("https://www.medportal.example", cookie)
            manager.setCookie("https://info.medportal.example", cookie)
        }
        manager.flush()
    }

    override fun get(uri: URI, requestHeaders: Map<String, List<String>>):
            Map<String, List<String>> {
        // Hosts outside .medportal.example and the API base URL's host fall back to the default
        // handler.
        if (!isSessionHost(uri.host)) {
            return super.get(uri, requestHeaders)
        }

        // Attributes are cut off, so "sid=abc; Path=/" is sent as "sid=abc", and all pairs go
        // under a single Cookie key.
        val headers = cookies.mapTo(mutableListOf()) {
            it.substringBefore(";")
        }
        return Collections.singletonMap("Cookie", headers)
    }

    // The session is kept for the production hosts and for the host of the API base-URL setting.
    private fun isSessionHost(host: String?): Boolean =
        HttpCookie.domainMatches(".medportal.example", host) || host == URI(ApiBaseUrlProvider().apiBaseUrl).host

    override fun put(uri: URI, responseHeaders: Map<String, List<String>>) {
        if (!isSessionHost(uri.host)) {
            super.put(uri, responseHeaders)
            return
        }

        // A response without Set-Cookie, or with a URI that toHttpUrl rejects, leaves the stored
        // list unchanged.
        val setCookieHeader = responseHeaders["Set-Cookie"] ?: return

        val url = try {
            uri.toString().toHttpUrl()
        } catch (_: IllegalArgumentException) {
            null
        } ?: return

        // Strings that Cookie.parse rejects for this url are dropped, for both new and stored
        // cookies.
        val newCookies = setCookieHeader.mapNotNull {
            Cookie.parse(url, it)
        }
        val newNames = newCookies.mapTo(mutableSetOf()) { it.name }

        val oldCookies = cookies.mapNotNull {
            Cookie.parse(url, it)
        }

        // New cookies replace stored ones by name: stored [sid=a, lang=ja] plus new [sid=b] gives
        // [sid=b, lang=ja].
        val unchangedOldCookies = oldCookies.filterNot {
            newNames.contains(it.name)
        }

        // Cookies with expiresAt at or before now are removed, so a Set-Cookie with a past expiry
        // deletes that name.
        val allCookies = (newCookies + unchangedOldCookies).filter {
            it.expiresAt > System.currentTimeMillis()
        }

        // The stored form is OkHttp's Cookie.toString, which get and syncCookies read back later.
        val cookieStrings = allCookies.map {
            it.toString()
        }

        // Cookies are saved only while logging in or logged in, so responses arriving during or after
        // logout cannot restore a session.
        when (authStore.state.value) {
            is AuthState.Idle, is AuthState.LoggedOut, AuthState.LoggingOut -> {
                // no-op
            }

            AuthState.LoggedIn,
            AuthState.LoggingIn -> {
                this.cookies = cookieStrings
            }
        }
    }
}
