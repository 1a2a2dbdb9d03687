/*
 * Runs AuthStore and AuthActionCreator over a shared Dispatcher, with a repository that returns
 * fixed results for the session check, login and logout. The store is built first, and storeOn
 * waits for two subscribers before any action is created, so none is lost. await runs an action
 * and then waits up to five seconds for a state that matches. Failures are read from the store's
 * events flow, not from its state. Each such check subscribes and waits for the subscriber to
 * register before acting, so the event is emitted while someone listens.
 */
package com.m3.app.android.domain.auth

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class AuthStoreTest {

    /**
     * loggedIn is what the store sees at start: true gives LoggedIn without any login, false gives
     * LoggedOut().
     */
    private class FakeAuthRepository(
        private val loggedIn: Boolean,
        private val loginResult: Result<LoginResult>,
        private val logoutResult: Result<Unit> = Result.Success(Unit),
    ) : AuthRepository {
        override fun isLoggedIn() = loggedIn
        override suspend fun login(userId: String, password: String) = loginResult
        override suspend fun logout() = logoutResult
    }

    /** Store first, then wait until both of its observers listen, so no action is missed. */
    private fun storeOn(dispatcher: Dispatcher): AuthStore = AuthStore(dispatcher).also {
        runBlocking {
            withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } }
        }
    }

    /**
     * state holds a current value, so a predicate that is already true passes at once; the first
     * call in each test therefore only waits out the start-up state.
     */
    private fun <T> AuthStore.await(predicate: (AuthState) -> Boolean, block: suspend () -> T): T =
        runBlocking { withTimeout(5_000) { block().also { state.first(predicate) } } }

    @Test
    fun savedSessionAuthenticatesAndLogoutKeepsTheLastLoginId() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        val creator = AuthActionCreator(
            dispatcher,
            FakeAuthRepository(loggedIn = true, loginResult = Result.Success(LoginResult.Success)),
        )
        // A saved session takes the store from Idle to the authenticated state.
        store.await({ it == AuthState.LoggedIn }) {}

        // The state is already LoggedIn, so this line shows that login keeps it there, not that it
        // changed.
        store.await({ it == AuthState.LoggedIn }) { creator.login("doctor01", "secret") }
        store.await({ it is AuthState.LoggedOut }) { creator.logout() }
        // Logout keeps the id of the last login as previousLoginId.
        assertEquals(AuthState.LoggedOut(previousLoginId = "doctor01"), store.state.value)
    }

    @Test
    fun wrongPasswordAndFailedLogoutAreReportedAsEvents() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        val creator = AuthActionCreator(
            dispatcher,
            FakeAuthRepository(
                loggedIn = false,
                loginResult = Result.Success(LoginResult.Failure),
                logoutResult = Result.Failure(AppException.Network()),
            ),
        )
        // With no saved session the state is LoggedOut with no previous id.
        store.await({ it == AuthState.LoggedOut() }) {}

        runBlocking {
            withTimeout(5_000) {
                // Collection starts in its own coroutine; the next line waits until it is
                // registered, so the event from login reaches it.
                val event = async { store.events.first() }
                store.events.subscriptionCount.first { it >= 1 }
                creator.login("doctor01", "wrong")
                // assertSame holds because WrongIdPassword is one shared instance.
                assertSame(AppException.Api.Auth.WrongIdPassword, event.await())
            }
        }
        // A wrong password changes nothing: the state stays LoggedOut() and no id is kept.
        assertEquals(AuthState.LoggedOut(), store.state.value)

        runBlocking {
            withTimeout(5_000) {
                val event = async { store.events.first() }
                store.events.subscriptionCount.first { it >= 1 }
                creator.logout()
                // A failed logout leaves the session authenticated and reports LogoutFailed.
                assert(event.await() is AppException.Api.Auth.LogoutFailed)
                // After the failed logout the state must still be, or come back to, LoggedIn
                // within the timeout.
                store.state.first { it == AuthState.LoggedIn }
            }
        }
    }
}
