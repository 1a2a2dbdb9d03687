/*
 * Tests the user store's life cycle with a fake repository. A new store loads the stored user by
 * itself without any action. Dispatched updates replace the user and are written back to the
 * repository, and logout returns the state to Loading and clears the repository. Separate cases
 * check that a failed load and a failed login both become errors with no previous user.
 */
package com.m3.app.android.domain.user

import app.domain.MedCertificationType
import app.result.Resource
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class UserStoreTest {

    /**
     * Both fetch and load return the constructor's result. updated and cleared record the store's
     * writes and are volatile because the test reads them from its own thread.
     */
    private class FakeUserRepository(private val stored: Result<User>) : UserRepository {
        @Volatile var updated: User? = null
        @Volatile var cleared = false
        override suspend fun fetchUser(forceRefresh: Boolean) = stored
        override suspend fun loadUser() = stored
        override suspend fun updateUser(user: User) { updated = user }
        override suspend fun clear() { cleared = true }
    }

    /**
     * Builds users that differ only by name. The test compares freshly built users with equals, so
     * equal fields must mean equal users.
     */
    private fun user(name: String) = User(
        systemCode = 1,
        name = name,
        honorific = "先生",
        m3Point = Point.M3Point(100),
        medCertificationType = MedCertificationType.Doctor,
        activityPoint = Point.ActionPoint(5),
        email = "doctor@example.test",
        birthday = LocalDate.of(1980, 1, 1),
    )

    /**
     * Suspends until the store's state matches and returns it, failing after 5 seconds.
     */
    private fun UserStore.await(predicate: (Resource<User>) -> Boolean) =
        runBlocking { withTimeout(5_000) { state.first(predicate) } }

    /**
     * Returns the store only after two subscribers listen to the dispatcher, so no dispatched
     * action is missed.
     */
    private fun storeOn(dispatcher: Dispatcher, repository: UserRepository) = UserStore(dispatcher, repository).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    @Test
    fun theStoredUserLoadsUpdatesAreSavedAndLogoutClearsIt() {
        val dispatcher = Dispatcher()
        val repository = FakeUserRepository(Result.Success(user("Sato")))
        val store = storeOn(dispatcher, repository)
        // No action is dispatched here: the store loads the stored user on its own when it starts.
        store.await { it == Resource.Success(user("Sato")) }

        runBlocking { dispatcher.dispatch(UserAction.Event.Update(user("Suzuki"))) }
        store.await { it == Resource.Success(user("Suzuki")) }
        // The write happens after the state is published, so it is polled until it appears.
        runBlocking { withTimeout(5_000) { while (repository.updated == null) kotlinx.coroutines.delay(10) } }
        assertEquals(user("Suzuki"), repository.updated)

        runBlocking { dispatcher.dispatch(AuthEvent.LogoutEvent.LogoutComplete(previousLoginId = "doctor01")) }
        store.await { it == Resource.Loading }
        // Checked once the state is back to Loading.
        assertEquals(true, repository.cleared)
    }

    @Test
    fun aFailedLoadAndAFailedLoginAreErrorsWithoutAPreviousUser() {
        val dispatcher = Dispatcher()
        val offline = AppException.Unknown("offline")
        val store = storeOn(dispatcher, FakeUserRepository(Result.Failure(offline)))
        // A failed initial load gives an error state with null as the last value, because no user
        // was ever loaded.
        store.await { it == Resource.Error(offline, null) }

        val wrongPassword = AppException.Unknown("login")
        runBlocking { dispatcher.dispatch(AuthEvent.LoginEvent.Error(wrongPassword)) }
        // A login error also produces an error with no previous user.
        store.await { it == Resource.Error(wrongPassword, null) }
    }
}
