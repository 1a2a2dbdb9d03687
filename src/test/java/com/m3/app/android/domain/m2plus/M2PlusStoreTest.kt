/*
 * Checks how M2PlusStore folds the search pages that M2PlusActionCreator fetches. Pages of one
 * query are joined in order, and a page that does not follow the last one leaves the result
 * unchanged. Page one of a new query starts over. Store and creator share one Dispatcher, and the
 * test waits for the store's subscriptions before it sends anything.
 */
package com.m3.app.android.domain.m2plus

import android.net.Uri
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.m2plus.model.M2PlusBookId
import com.m3.app.android.domain.m2plus.model.M2PlusCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import m2plusmodel.SearchFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class M2PlusStoreTest {

    /** Each page of a query holds one book whose id is the page number. */
    private object FakeRepository : M2PlusRepository {
        /**
         * The cache paths return nothing and save nothing, and fetchAllCategories throws if
         * reached, so only search feeds the store here. Every page reports hasMore, so paging
         * never ends on its own.
         */
        override suspend fun loadCategories(): List<M2PlusCategory>? = null
        override suspend fun saveCategories(categories: List<M2PlusCategory>) {}
        override suspend fun fetchAllCategories(): Result<List<M2PlusCategory>> = error("unused")
        override suspend fun search(query: String, page: Int): Result<SearchFilter> =
            Result.Success(SearchFilter(query, page, hasMore = true, items = listOf(book(page))))
        override suspend fun clearCache() {}
    }

    @Test
    fun searchPagesOfOneQueryAccumulateAndAPageOutOfOrderIsDropped() {
        val dispatcher = Dispatcher()
        val store = M2PlusStore(dispatcher, FakeRepository)
        // An action emitted before the collectors are on the dispatcher's events could go unseen,
        // so the test waits for at least two before creating the action creator.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
        val creator = M2PlusActionCreator(dispatcher, FakeRepository)

        fun searchAndWait(page: Int, query: String) = runBlocking {
            withTimeout(5_000) {
                // UNDISPATCHED runs the collector up to its first suspension at once, so it is
                // already listening on searchUpdated when search emits; otherwise the signal could
                // be missed and the call would time out.
                val updated = async(start = CoroutineStart.UNDISPATCHED) { store.searchUpdated.first() }
                creator.search(page, query)
                updated.await()
                store.searchResult.value
            }
        }

        // Page 1 gives items [1]; page 2 of the same query then gives [1, 2] at page 2, which the
        // next asserts check.
        searchAndWait(1, "aspirin")
        val second = searchAndWait(2, "aspirin")
        assertEquals(2, second?.page)
        assertEquals(listOf(1, 2), second?.items?.map { it.id.value })

        // Page 4 does not follow page 2, so the result stays as it was.
        assertEquals(second, searchAndWait(4, "aspirin"))

        // A first page of another query replaces the result.
        val other = searchAndWait(1, "insulin")
        assertEquals("insulin", other?.query)
        assertEquals(listOf(1), other?.items?.map { it.id.value })
    }

    private companion object {
        fun book(id: Int) = SearchFilter.Item(
            M2PlusBookId(id), "book $id", Uri.parse("https://example.com/$id"), Uri.parse("https://example.com/$id.png"), 4, 10,
        )
    }
}
