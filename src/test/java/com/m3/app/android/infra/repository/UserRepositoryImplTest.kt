/*
 * Tests UserRepositoryImpl under Robolectric, with a real CacheStorage on the application context
 * and a ComAppApi whose every method throws. One test stores a user and reads it back, calling
 * clear() on both sides so nothing stored leaks between tests. The other checks that after clear()
 * a non-forced fetchUser asks the API again rather than answering with the previous account's
 * user.
 */
package com.m3.app.android.infra.repository

import androidx.test.core.app.ApplicationProvider
import app.api.ComAppApi
import app.domain.MedCertificationType
import app.infra.json.UserJson
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.user.User
import com.m3.app.android.infra.local.CacheStorage
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Each method throws IllegalStateException through error(), so any API call a test does not
     * expect fails it; tests override only the calls they need, delegating the rest here with `by
     * api`.
     */
    private val api = object : ComAppApi {
        override suspend fun fetchCommonFooter() = error("unused")
        override suspend fun fetchPermissions(serviceIds: String) = error("unused")
        override suspend fun fetchUserInfo() = error("unused")
        override suspend fun postOpinion(body: String) = error("unused")
        override suspend fun fetchAppUpdateNotice(appVersion: Int, osVersion: Int) = error("unused")
    }

    @Test
    fun loadUserFailsWithNothingStoredAndAnswersTheStoredUser() = runBlocking {
        val repository = UserRepositoryImpl(api, storage)
        // Cleared first, so the Failure below comes from an empty store and not from a user left
        // by an earlier run.
        repository.clear()
        assertTrue(repository.loadUser() is Result.Failure)

        val user = User(
            systemCode = 1,
            name = "name",
            honorific = "先生",
            m3Point = Point.M3Point(10),
            medCertificationType = MedCertificationType.Pharmacist,
            activityPoint = Point.ActionPoint(5),
            email = "a@example.com",
            birthday = LocalDate.of(1980, 1, 2),
        )
        repository.updateUser(user)

        assertEquals(Result.Success(user), repository.loadUser())
        repository.clear()
    }

    @Test
    fun afterClearTheNextAccountsUserIsFetched() = runBlocking {
        // The stub reads this on every call, so changing it later changes which account the next
        // fetch answers with.
        var systemCode = 1
        val repository = UserRepositoryImpl(object : ComAppApi by api {
            override suspend fun fetchUserInfo() =
                UserJson(systemCode, "name", "先生", "0009", 10, 5, "a@example.com", LocalDate.of(1980, 1, 2))
        }, storage)

        assertEquals(1, (repository.fetchUser(forceRefresh = false) as Result.Success).value.systemCode)
        repository.clear()
        // After clear(), fetchUser(forceRefresh = false) yields systemCode 2, so nothing of
        // account 1 was kept.
        systemCode = 2
        assertEquals(2, (repository.fetchUser(forceRefresh = false) as Result.Success).value.systemCode)
    }
}
