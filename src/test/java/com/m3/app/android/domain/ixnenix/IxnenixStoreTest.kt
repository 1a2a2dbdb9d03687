/*
 * Tests IxnenixStore and IxnenixActionCreator when loading a further page for a category. The fake
 * repository's fetchCategories returns the same two categories every time, each with one item and
 * next page 2. Every page request gets the one Result passed to the fake's constructor. setUp
 * builds the store on a fresh Dispatcher, waits for two collectors and returns the store with its
 * creator, so each test starts clean.
 */
package com.m3.app.android.domain.ixnenix

import android.net.Uri
import app.ixnenix.IxnenixAdditionalListItems
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class IxnenixStoreTest {

    /**
     * saved records the last list passed to saveCategories, so a test can poll for the store's
     * save.
     */
    private class FakeRepository(private val page: Result<IxnenixAdditionalListItems>) : IxnenixRepository {
        @Volatile var saved: List<IxnenixCategory>? = null
        override suspend fun refreshCategories() {}
        override suspend fun loadCategories(): Flow<List<IxnenixCategory>> = emptyFlow()
        override suspend fun saveCategories(categories: List<IxnenixCategory>) { saved = categories }
        override suspend fun fetchCategories(): Result<List<IxnenixCategory>> = Result.Success(
            listOf(category(IxnenixCategoryId.Clinical, 1), category(IxnenixCategoryId.Lifestyle, 2)),
        )
        override suspend fun fetchCategoryItems(categoryId: IxnenixCategoryId, pageNum: Int, pageSize: Int) = page
    }

    private fun setUp(repository: IxnenixRepository): Pair<IxnenixStore, IxnenixActionCreator> {
        val dispatcher = Dispatcher()
        val store = IxnenixStore(dispatcher, repository)
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
        return store to IxnenixActionCreator(dispatcher, repository)
    }

    @Test
    fun aLoadedPageIsAppendedToItsCategoryOnlyAndSaved() {
        val repository = FakeRepository(Result.Success(IxnenixAdditionalListItems(arrayListOf(item(3)), readableMore = false)))
        val (store, creator) = setUp(repository)

        creator.updateAllCategories()
        val loaded = runBlocking { withTimeout(5_000) { store.state.first { it.size == 2 } } }
        // loaded[1] is the Lifestyle category, so the page with item 3 must land there.
        creator.loadAdditionalListItems(loaded[1])
        // Polling on the preview size waits until the page has been merged, not just until any
        // state arrives.
        val categories = runBlocking { withTimeout(5_000) { store.state.first { it[1].previewItems.size == 2 } } }

        assertEquals(listOf(1), categories[0].previewItems.map { it.id.value })
        assertEquals(listOf(2, 3), categories[1].previewItems.map { it.id.value })
        // The next page was 2 before the append, so it becomes 3, and readableMore takes the
        // page's false.
        assertEquals(3, categories[1].nextPageNum)
        assertEquals(false, categories[1].readableMore)
        // The save may land after the state, so the test polls until the saved list equals the
        // published one.
        runBlocking { withTimeout(5_000) { while (repository.saved != categories) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun aFailedPageIsReportedAsAnError() {
        val failure = AppException.Unknown("offline")
        val (store, creator) = setUp(FakeRepository(Result.Failure(failure)))

        val reported = runBlocking {
            withTimeout(5_000) {
                // Subscribed undispatched before the load runs, so the error event cannot go out
                // before the collector exists.
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.events.first() }
                creator.loadAdditionalListItems(category(IxnenixCategoryId.Clinical, 1))
                error.await()
            }
        }
        // The store passes on the same AppException that the repository failed with.
        assertEquals(failure, reported)
    }

    private companion object {
        fun item(id: Int) = IxnenixListItem(
            IxnenixContentId(id), "title", "body", Uri.parse("https://example.com/$id"), 0, 0,
            ZonedDateTime.parse("2024-04-01T10:00:00+09:00"),
        )

        /**
         * Every category starts with readableMore true, nextPageNum 2 and one preview item.
         */
        fun category(id: IxnenixCategoryId, itemId: Int) =
            IxnenixCategory(id, "name", "short", readableMore = true, nextPageNum = 2, previewItems = listOf(item(itemId)))
    }
}
