/*
 * Checks PushNotificationRepositoryImpl against FakeService, a fake PushReceiverService that
 * returns fixed categories and logs each write call as text in calls. The tests check three
 * things. Categories whose id is not numeric are dropped, and permission states become booleans.
 * Each repository method reaches its service call with the same arguments and in the same order. A
 * Retrofit HttpException becomes an AppException.Api failure chosen by its status code.
 * FakeService is open so that one test can subclass it and make two calls throw.
 */
package com.m3.app.android.infra.repository

import app.api.PushReceiverService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.push.model.PushNotificationCategoryId
import com.m3.app.android.domain.push.model.PushNotificationReceiverId
import com.m3.app.android.infra.api.model.push.PushNotificationCategoriesJson
import com.m3.app.android.infra.api.model.push.PushNotificationCategoryJson
import com.m3.app.android.infra.api.model.push.PushNotificationReceiverIdJson
import com.m3.app.android.infra.api.model.push.PushNotificationUpdateCategoryPreferenceJson
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class PushNotificationRepositoryImplTest {

    /**
     * Each instance keeps its own call log, so a test that inspects calls must keep the instance
     * it passed to the repository.
     */
    private open class FakeService : PushReceiverService {
        val calls = mutableListOf<String>()
        override suspend fun getPushCategories() = PushNotificationCategoriesJson(
            status = "OK",
            categories = listOf(category("7", "enabled"), category("x", "enabled"), category("8", "disabled")),
        )
        override suspend fun updateReceiver(receiverId: Long, token: String) {
            calls += "update $receiverId $token"
        }
        override suspend fun registerReceiver(token: String, isDevelopment: Boolean): PushNotificationReceiverIdJson {
            // isDevelopment is not logged, so the tests do not check what value the repository
            // sends for it.
            calls += "register $token"
            // The id is larger than Int.MAX_VALUE, so the success check below also shows that the
            // id stays a Long through the repository.
            return PushNotificationReceiverIdJson(id = 4_000_000_000L)
        }
        override suspend fun updateCategoryPreference(categoryId: Int, permissionState: String): PushNotificationUpdateCategoryPreferenceJson {
            calls += "preference $categoryId $permissionState"
            return PushNotificationUpdateCategoryPreferenceJson(status = "OK")
        }
        override suspend fun deleteReceiver(receiverId: Long) {
            calls += "delete $receiverId"
        }
    }

    @Test
    fun categoriesWithANonNumericIdAreSkipped() = runBlocking {
        val categories = (PushNotificationRepositoryImpl(FakeService()).getCategories() as Result.Success).value
        // Ids 7 and 8 survive in response order, and "enabled" and "disabled" become true and
        // false.
        assertEquals(listOf(PushNotificationCategoryId(7), PushNotificationCategoryId(8)), categories.map { it.id })
        assertEquals(listOf(true, false), categories.map { it.isEnabled })
    }

    @Test
    fun callsReachTheServiceWithTheirParameters() = runBlocking {
        val service = FakeService()
        val repository = PushNotificationRepositoryImpl(service)

        assertEquals(Result.Success(PushNotificationReceiverId(4_000_000_000L)), repository.registerReceiver("t1"))
        // registerDevice forwards to updateReceiver with the receiver id and token in the same
        // order.
        repository.registerDevice(5L, "t2")
        // true is sent as the permission state "enabled" and false as "disabled".
        repository.setCategoryEnabled(3, true)
        repository.setCategoryEnabled(3, false)
        repository.deleteDevice(5L)

        // The list is compared as a whole, so a missing, extra or reordered service call fails the
        // test.
        assertEquals(
            listOf("register t1", "update 5 t2", "preference 3 enabled", "preference 3 disabled", "delete 5"),
            service.calls,
        )
    }

    @Test
    fun anHttpErrorBecomesAFailureOfItsStatus() = runBlocking {
        // Only these two calls throw; the rest of FakeService behaves normally, so each failure
        // can be traced to the call that caused it.
        val repository = PushNotificationRepositoryImpl(object : FakeService() {
            override suspend fun deleteReceiver(receiverId: Long) =
                throw HttpException(Response.error<Unit>(404, "".toResponseBody()))
            override suspend fun getPushCategories() =
                throw HttpException(Response.error<Unit>(503, "".toResponseBody()))
        })
        // A 404 from deleteReceiver is expected as the NotFound subtype.
        assertTrue((repository.deleteDevice(1L) as Result.Failure).cause is AppException.Api.NotFound)
        // fetchSettings fails with the 503 thrown by getPushCategories, which shows that it reads
        // categories. The status code survives on the Api exception.
        assertEquals(503, ((repository.fetchSettings("t") as Result.Failure).cause as AppException.Api).statusCode)
    }

    private companion object {
        /**
         * Only the id and the permission state vary; the display fields are fixed because the
         * tests do not check them.
         */
        fun category(id: String, permissionState: String) = PushNotificationCategoryJson(
            id = id,
            name = "category $id",
            displayOrder = 1,
            pushSetting = "on",
            displayType = "default",
            permissionState = permissionState,
            receiveTimes = emptyList(),
        )
    }
}
