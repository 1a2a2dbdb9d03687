/*
 * Checks how BraviRoStore routes ActionError actions. A validation error at PostReply goes to
 * validationFailures, and another error at the same location goes to unknownFailures. An error at
 * the List location both emits on refreshed and goes to fetchFailures. The fake repository does
 * nothing or throws, so only the dispatched actions drive the store. Every check starts its
 * collectors before dispatching.
 */
package com.m3.app.android.domain.braviro

import app.braviro.BraviRoAdditionalListItems
import app.braviro.BraviRoDetailItem
import com.m3.app.android.domain.braviro.model.BraviRoCategory
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BraviRoStoreTest {

    /**
     * A stateless object is enough here, because the store only reacts to dispatched actions in
     * these checks.
     */
    private object FakeRepository : BraviRoRepository {
        override suspend fun updateCategoriesCache(items: List<BraviRoCategory>) {}
        override suspend fun getAllCategoriesCache(): List<BraviRoCategory>? = null
        override suspend fun clearAll() {}
        override suspend fun getAllCategories(): Result<List<BraviRoCategory>> = error("unused")
        override suspend fun getAdditionalListItems(categoryId: BraviRoCategoryId, lastItemId: BraviRoItemId, pageSize: Int): Result<BraviRoAdditionalListItems> = error("unused")
        override suspend fun getDetailItem(id: BraviRoItemId, isConferenceEnable: Boolean): Result<BraviRoDetailItem> = error("unused")
    }

    @Test
    fun eachFailureGoesToTheFlowOfItsKind() {
        val dispatcher = Dispatcher()
        val store = BraviRoStore(dispatcher, FakeRepository)
        // No other collector exists yet, so waiting for two subscriptions waits for the store to
        // listen before anything is dispatched.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }

        // Dispatches one ActionError and returns the first exception that reaches the given flow.
        // The collector starts before the dispatch, so the value cannot pass before it listens.
        fun reported(error: AppException, location: BraviRoAction.ErrorLocation, flow: kotlinx.coroutines.flow.Flow<AppException>) = runBlocking {
            withTimeout(5_000) {
                val received = async(start = CoroutineStart.UNDISPATCHED) { flow.first() }
                dispatcher.dispatch(BraviRoAction.ActionError(error, location))
                received.await()
            }
        }

        val tooLong = AppException.Conference.Validation.MessageTooLong()
        // assertSame shows the store passes on the very exception instance it received.
        assertSame(tooLong, reported(tooLong, BraviRoAction.ErrorLocation.PostReply, store.validationFailures))
        val offline = AppException.Unknown("offline")
        // Same location, different exception kind, different flow: the exception's type decides
        // between the validation and unknown flows.
        assertSame(offline, reported(offline, BraviRoAction.ErrorLocation.PostReply, store.unknownFailures))
        // A list load that fails also ends the pending refresh.
        runBlocking {
            withTimeout(5_000) {
                // Only the arrival of a value on refreshed matters; the value itself is not
                // checked.
                val refreshed = async(start = CoroutineStart.UNDISPATCHED) { store.refreshed.first() }
                val fetchFailure = async(start = CoroutineStart.UNDISPATCHED) { store.fetchFailures.first() }
                dispatcher.dispatch(BraviRoAction.ActionError(offline, BraviRoAction.ErrorLocation.List))
                refreshed.await()
                assertSame(offline, fetchFailure.await())
            }
        }
    }
}
