/*
 * Checks that ChikenStore publishes categories fetched through ChikenActionCreator as its state,
 * and that it reports a failed fetch on its errors flow. Each setUp builds a fresh dispatcher,
 * fake repository and store, and waits for the store to subscribe. It then returns the store
 * together with a creator that shares the same dispatcher and repository. The fake answers
 * fetchAllCategories with a fixed Result and ignores every write.
 */
package com.m3.app.android.domain.chiken

import com.m3.app.android.domain.chiken.model.ChikenCategory
import com.m3.app.android.domain.chiken.model.ChikenCategoryId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChikenStoreTest {

    private class FakeRepository(private val result: Result<List<ChikenCategory>>) : ChikenRepository {
        override suspend fun updateCategories(categories: List<ChikenCategory>) {}
        override suspend fun refreshCategories() {}
        override suspend fun clearCategories() {}
        override suspend fun fetchAllCategories() = result
    }

    /**
     * The creator is built only after the store listens on the dispatcher, so the actions it
     * dispatches reach the store.
     */
    private fun setUp(result: Result<List<ChikenCategory>>): Pair<ChikenStore, ChikenActionCreator> {
        val dispatcher = Dispatcher()
        val repository = FakeRepository(result)
        val store = ChikenStore(dispatcher, repository)
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
        return store to ChikenActionCreator(dispatcher, repository)
    }

    @Test
    fun loadedCategoriesBecomeTheStateAndAFailureIsReportedOnTheErrorFlow() {
        val categories = listOf(ChikenCategory(ChikenCategoryId.Top, "Top", "top", false, emptyList()))
        val (store, creator) = setUp(Result.Success(categories))
        creator.updateAllCategories()
        // The state is empty before loading, so waiting for a non-empty value waits for the
        // fetched list.
        assertEquals(categories, runBlocking { withTimeout(5_000) { store.state.first { it.isNotEmpty() } } })

        val failure = AppException.Unknown("offline")
        // A second, independent dispatcher and store, so the failure cannot mix with the first
        // run's state.
        val (failingStore, failingCreator) = setUp(Result.Failure(failure))
        val reported = runBlocking {
            withTimeout(5_000) {
                // The error collector starts before the fetch is triggered, so an error emitted at
                // once is still caught.
                val error = async(start = CoroutineStart.UNDISPATCHED) { failingStore.errors.first() }
                failingCreator.updateAllCategories()
                error.await()
            }
        }
        assertEquals(failure, reported)
    }
}
