/*
 * Checks that PushNotificationStore keeps the notification categories loaded by the action
 * creator. Toggling one category must change only that one, a logout must empty the list, and a
 * failed toggle must leave the list unchanged and come out on the errors flow. The fake repository
 * returns one fixed categories result and one fixed toggle result, and each test builds the store
 * before the creator so the store is subscribed first. Every wait is capped at five seconds.
 */
package com.m3.app.android.domain.push

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.push.model.PushNotificationCategory
import com.m3.app.android.domain.push.model.PushNotificationCategoryId
import com.m3.app.android.domain.push.model.PushNotificationReceiverId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class PushNotificationStoreTest {

    /**
     * getCategories and setCategoryEnabled return the constructor's results for every call. The
     * device and receiver calls always succeed, with receiver id 1.
     */
    private class FakeRepository(
        private val categories: Result<List<PushNotificationCategory>>,
        private val setResult: Result<Unit>,
    ) : PushNotificationRepository {
        override suspend fun getCategories() = categories
        override suspend fun setCategoryEnabled(categoryId: Int, enabled: Boolean) = setResult
        override suspend fun registerDevice(deviceId: Long, fcmToken: String) = Result.Success(Unit)
        override suspend fun registerReceiver(token: String) = Result.Success(PushNotificationReceiverId(1L))
        override suspend fun deleteDevice(deviceId: Long) = Result.Success(Unit)
        override suspend fun fetchSettings(pushToken: String) = Result.Success(Unit)
    }

    /**
     * displayOrder is set equal to the id, so categories 1 and 2 also sort as 1 and 2.
     */
    private fun category(id: Int, enabled: Boolean) =
        PushNotificationCategory(PushNotificationCategoryId(id), displayOrder = id, name = "category $id", isEnabled = enabled)

    /**
     * Waits for at least two subscribers on the dispatcher's events before the store is used.
     */
    private fun storeOn(dispatcher: Dispatcher) = PushNotificationStore(dispatcher).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    /**
     * Blocks until the store's state list matches the predicate, or fails with a timeout after
     * five seconds.
     */
    private fun PushNotificationStore.await(predicate: (List<PushNotificationCategory>) -> Boolean) =
        runBlocking { withTimeout(5_000) { state.first(predicate) } }

    @Test
    fun loadedCategoriesChangeOnlyTheToggledOneAndLogoutEmptiesThem() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        val creator = PushNotificationActionCreator(
            dispatcher,
            FakeRepository(Result.Success(listOf(category(1, true), category(2, true))), Result.Success(Unit)),
        )

        creator.loadCategories()
        store.await { it == listOf(category(1, true), category(2, true)) }

        creator.setCategoryEnabled(2, false)
        // Only category 2 changes to disabled, and category 1 stays enabled.
        store.await { it == listOf(category(1, true), category(2, false)) }

        // Dispatches the logout directly on the dispatcher rather than through the creator.
        runBlocking { dispatcher.dispatch(com.m3.app.android.domain.auth.AuthEvent.LogoutEvent.LogoutComplete(null)) }
        store.await { it.isEmpty() }
    }

    @Test
    fun aFailedChangeIsReportedAndLeavesTheCategoriesAsTheyWere() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        val failure = AppException.Unknown("offline")
        val creator = PushNotificationActionCreator(
            dispatcher,
            FakeRepository(Result.Success(listOf(category(1, true))), Result.Failure(failure)),
        )
        creator.loadCategories()
        store.await { it.size == 1 }

        val reported = runBlocking {
            withTimeout(5_000) {
                // The collector starts normally, so the next line waits until it is subscribed to
                // errors before the failing toggle is sent.
                val error = async { store.errors.first() }
                store.errors.subscriptionCount.first { it >= 1 }
                creator.setCategoryEnabled(1, false)
                error.await()
            }
        }
        assertEquals(failure, reported)
        // The failed toggle leaves category 1 enabled, as it was loaded.
        assertEquals(listOf(category(1, true)), store.state.value)
    }
}
