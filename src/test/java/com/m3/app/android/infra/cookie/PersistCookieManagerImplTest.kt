/*
 * Checks that PersistCookieManagerImpl keeps cookies across instances. Each test builds several
 * managers over one AppPreferenceStore, backed by the same two shared preference files, so a later
 * manager sees only what an earlier one persisted. The shared AuthStore state decides whether
 * cookies arriving through put are saved.
 */
package com.m3.app.android.infra.cookie

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.core.AesDecryptor
import com.m3.app.android.domain.auth.AuthState
import com.m3.app.android.domain.auth.AuthStore
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.infra.repository.AppPreferenceStore
import java.net.URI
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PersistCookieManagerImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
    private val sessionPref = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    private val authStore = AuthStore(Dispatcher())
    private val uri = URI("https://www.medportal.example/auth/v1/login")

    /**
     * Dispatchers.Unconfined starts any coroutine the manager launches right away in the calling
     * thread instead of on a background one.
     */
    private fun newManager() = PersistCookieManagerImpl(
        Dispatchers.Unconfined,
        AppPreferenceStore(context, AesDecryptor(), pref, sessionPref),
        authStore,
    )

    /**
     * Reads the Cookie header the manager would send to the login URI; an absent header gives an
     * empty list.
     */
    private fun cookiesSentBy(manager: PersistCookieManagerImpl) =
        manager.get(uri, emptyMap())["Cookie"].orEmpty()

    @Test
    fun cookiesSetWhileLoggedInArePersistedAndRestoredByANewManager() {
        authStore.state.value = AuthState.LoggingIn
        val manager = newManager()
        manager.put(uri, mapOf("Set-Cookie" to listOf("sid=abc; Path=/", "lang=ja; Path=/")))

        val restored = newManager()
        // sorted().reversed() makes the check independent of order: "sid=abc" sorts after
        // "lang=ja", so the reversed list starts with sid. getCookieHeader gives the sid value
        // alone.
        assertEquals(listOf("sid=abc", "lang=ja"), cookiesSentBy(restored).sorted().reversed())
        assertEquals("abc", restored.getCookieHeader())

        // A new value replaces the cookie of the same name; an expired one is dropped.
        restored.put(uri, mapOf("Set-Cookie" to listOf("sid=def; Path=/", "lang=; Max-Age=0; Path=/")))
        assertEquals(listOf("sid=def"), cookiesSentBy(newManager()))
    }

    @Test
    fun cookiesArrivingWhileLoggedOutAreNotSaved() {
        authStore.state.value = AuthState.LoggingIn
        newManager().put(uri, mapOf("Set-Cookie" to listOf("sid=abc; Path=/")))

        // Each manager is built after the state is set. The cookie put while logged out does not
        // replace the stored sid, as the last manager still reads abc.
        authStore.state.value = AuthState.LoggedOut()
        newManager().put(uri, mapOf("Set-Cookie" to listOf("sid=late; Path=/")))

        assertEquals("abc", newManager().getCookieHeader())
    }
}
