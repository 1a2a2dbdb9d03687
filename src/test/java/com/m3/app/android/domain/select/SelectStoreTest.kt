/*
 * Checks that categories the action creator fetches reach the repository's save method by way of
 * the store. The store must already be collecting the dispatcher's events when the update is
 * triggered.
 */
package com.m3.app.android.domain.select

import app.select.model.SelectCategory
import app.select.model.SelectCategoryId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectStoreTest {

    /**
     * Fake repository whose fetch always succeeds with the list given to the constructor. The last
     * list the store writes is kept in saved, which loadCategories returns and clearCategories
     * resets to null. saved is volatile because the store writes it from another coroutine while
     * the test thread polls it.
     */
    private class FakeRepository(private val fetched: List<SelectCategory>) : SelectRepository {
        @Volatile var saved: List<SelectCategory>? = null
        override suspend fun loadCategories(): List<SelectCategory>? = saved
        override suspend fun getCategories(): Result<List<SelectCategory>> = Result.Success(fetched)
        override suspend fun updateCategories(categories: List<SelectCategory>) { saved = categories }
        override suspend fun clearCategories() { saved = null }
    }

    @Test
    fun loadedCategoriesAreSavedForTheNextStart() {
        val categories = listOf(SelectCategory(SelectCategoryId.Unspecified, "All", "all", false, emptyList()))
        val repository = FakeRepository(categories)
        val dispatcher = Dispatcher()
        SelectStore(dispatcher, repository)
        // Waits until the event stream counts at least three subscribers before dispatching
        // anything, so the update is not emitted while the store is still starting to collect.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 3 } } }

        SelectActionCreator(dispatcher, repository).updateAllCategories()

        // The save happens after the fetch, so the test polls every 10 ms. If the saved list never
        // equals the fetched one, the 5 second timeout fails the test.
        runBlocking { withTimeout(5_000) { while (repository.saved != categories) delay(10) } }
    }
}
