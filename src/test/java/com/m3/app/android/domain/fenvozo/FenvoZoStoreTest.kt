/*
 * Exercises FenvoZoStore and FenvoZoActionCreator on a two-step search: a first page, then a
 * further page appended to it. The fake repository is a singleton object. It answers every search
 * with one medicine whose id equals the requested offset, reports 30 results in total, and records
 * each classification code it receives. The creator gets a clock that always returns the same
 * instant.
 */
package com.m3.app.android.domain.fenvozo

import android.net.Uri
import app.domain.Clock
import app.fenvozo.summary.FenvoZoBrowsingHistory
import app.fenvozo.summary.FenvoZoMajorTherapeuticClassification
import app.fenvozo.summary.FenvoZoSearchHistory
import app.fenvozo.summary.FenvoZoSearchResult
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategory
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicineId
import com.m3.app.android.domain.fenvozo.model.FenvoZoTherapeuticClassificationCode
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class FenvoZoStoreTest {

    /** Each search page holds one medicine whose id is its offset; the total is 30. */
    private object FakeRepository : FenvoZoRepository {
        /**
         * This list lives on a singleton, so it is shared by every test in the class that runs a
         * search, and the exact-list check depends on this being the only one.
         */
        val searchedCodes = mutableListOf<FenvoZoTherapeuticClassificationCode?>()
        override suspend fun updateCategoriesCache(categories: List<FenvoZoCategory>) {}
        override suspend fun getCategoriesCache(): List<FenvoZoCategory>? = null
        override suspend fun clearCache() {}
        override suspend fun getAllCategories(): Result<List<FenvoZoCategory>> = error("unused")
        /**
         * The history calls answer with success rather than throwing, so they do not fail the test
         * if the search path uses them.
         */
        override suspend fun getSearchHistories(): Result<List<FenvoZoSearchHistory>> = Result.Success(emptyList())
        override suspend fun getTopItems(): Result<List<FenvoZoMedicine>> = error("unused")
        override suspend fun addSearchHistory(searchHistory: FenvoZoSearchHistory): Result<Unit> = Result.Success(Unit)
        override suspend fun search(query: String?, code: FenvoZoTherapeuticClassificationCode?, offset: Int, count: Int): Result<FenvoZoSearchResult> {
            searchedCodes += code
            // readableMore is offset < 20: offset 0 gives true and offset 20 gives false.
            return Result.Success(FenvoZoSearchResult(30, arrayListOf(medicine(offset)), readableMore = offset < 20))
        }
        override suspend fun deleteSearchHistory(searchHistory: FenvoZoSearchHistory): Result<Unit> = error("unused")
        override suspend fun getMajorTherapeuticClassifications(): Result<List<FenvoZoMajorTherapeuticClassification>> = error("unused")
        override suspend fun addBrowsingHistory(browsingHistory: FenvoZoBrowsingHistory): Result<Unit> = error("unused")
        override suspend fun getBrowsingHistories(): Result<List<FenvoZoBrowsingHistory>> = error("unused")
    }

    private object FixedClock : Clock {
        override fun now(): ZonedDateTime = ZonedDateTime.parse("2024-04-01T10:00:00+09:00")
    }

    @Test
    fun aFurtherSearchPageIsAppendedToTheFirstOne() {
        val dispatcher = Dispatcher()
        val store = FenvoZoStore(dispatcher, FakeRepository)
        // Two collectors must be subscribed before the creator dispatches anything.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
        val creator = FenvoZoActionCreator(dispatcher, FakeRepository, FixedClock)

        val result = runBlocking {
            withTimeout(5_000) {
                // The classification code goes in as a string. The repository is expected to
                // receive it as FenvoZoTherapeuticClassificationCode on both searches.
                creator.search("aspirin", "114")
                store.searchResult.first { it != null }
                // Offset 20 requests the page whose medicine has id 20 and whose readableMore is
                // false.
                creator.loadAdditionalSearchResult("aspirin", "114", 20)
                store.searchResult.first { it?.items?.size == 2 }
            }
        }

        // Ids 0 then 20 show the further page was appended after the first one instead of
        // replacing it, and the result took the later page's readableMore.
        assertEquals(listOf(0, 20), result?.items?.map { it.id.value })
        assertEquals(false, result?.readableMore)
        assertEquals(listOf(FenvoZoTherapeuticClassificationCode("114"), FenvoZoTherapeuticClassificationCode("114")), FakeRepository.searchedCodes)
    }

    private companion object {
        fun medicine(id: Int) = FenvoZoMedicine(
            FenvoZoMedicineId(id), "brand", "generic", "effect", null, Uri.parse("https://example.com/$id"),
        )
    }
}
