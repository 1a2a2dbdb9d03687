/*
 * Checks that LifestyleStore routes each action to its own output: the top item to a state flow,
 * and list pages and errors to event flows. It also checks that a logout event makes the store
 * clear the repository cache. The fake repository signals refresh and clearCache through
 * CompletableDeferreds, so the test can await those calls; its other calls throw.
 */
package com.m3.app.android.domain.lifestyle

import app.lifestyle.top.LifestyleAdditionalFeatures
import app.lifestyle.top.LifestyleAdditionalListItems
import app.lifestyle.top.LifestyleDetailItem
import app.lifestyle.top.LifestyleTopItem
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifestyleStoreTest {
    private class FakeRepository : LifestyleRepository {
        /**
         * Each deferred completes on its first call, and later calls leave it as it is.
         */
        val refreshed = CompletableDeferred<Unit>()
        val cleared = CompletableDeferred<Unit>()
        override suspend fun saveCategories(categories: List<LifestyleCategory>) {}
        override suspend fun clearCache() { cleared.complete(Unit) }
        override suspend fun refresh() { refreshed.complete(Unit) }
        override suspend fun getAllCategories(size: Int): Result<List<LifestyleCategory>> = error("unused")
        override suspend fun getDetailItem(articleId: Int): Result<LifestyleDetailItem> = error("unused")
        override suspend fun getListItems(categoryId: LifestyleCategoryId, lastArticleId: Int, size: Int): Result<LifestyleAdditionalListItems> = error("unused")
        override suspend fun getFeatures(page: Int, size: Int): Result<LifestyleAdditionalFeatures> = error("unused")
        override suspend fun getTopItem(size: Int): Result<LifestyleTopItem> = error("unused")
    }

    @Test
    fun actionsReachTheirStateOrEventFlowAndLogoutClearsTheCache() = runBlocking {
        val dispatcher = Dispatcher()
        val repository = FakeRepository()
        val store = LifestyleStore(dispatcher, repository)
        withTimeout(5_000) {
            // The test waits for refresh before doing anything else, so it passes only if the
            // store calls refresh by itself once constructed.
            repository.refreshed.await()
            dispatcher.events.subscriptionCount.first { it >= 2 }

            val top = LifestyleTopItem(emptyList(), featureReadableMore = false, featureNextPageNum = 2, highlight = null)
            dispatcher.dispatch(LifestyleAction.TopItem(top))
            // assertSame shows that the store publishes the dispatched instance itself.
            assertSame(top, store.topItemState.first { it != null })

            val items = LifestyleAdditionalListItems(ArrayList(), readableMore = false)
            // The collector starts undispatched, so it is already subscribed when the action goes
            // out and receives the event.
            val listed = async(start = CoroutineStart.UNDISPATCHED) { store.listEvents.first() }
            dispatcher.dispatch(LifestyleAction.ListItems(LifestyleCategoryId.Latest, items))
            assertSame(items, listed.await())

            // The error carries its place, Detail, and the equality check shows it arrives whole.
            val error = LifestyleAction.Error(AppException.Unknown("offline"), LifestyleAction.ErrorPlace.Detail)
            val failed = async(start = CoroutineStart.UNDISPATCHED) { store.errorEvents.first() }
            dispatcher.dispatch(error)
            assertEquals(error, failed.await())

            dispatcher.dispatch(AuthEvent.LogoutEvent.LogoutComplete(null))
            // The wait ends only when the store has answered the logout by calling clearCache.
            repository.cleared.await()
        }
    }
}
