package com.m3.app.android.domain.enquete

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.enquete.model.EnqueteCategory
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnqueteStoreTest {

    private class FakeRepository(private val fetched: List<EnqueteCategory>) : EnqueteRepository {
        @Volatile var saved: List<EnqueteCategory> = emptyList()
        override suspend fun saveCategories(categories: List<EnqueteCategory>) { saved = categories }
        override suspend fun fetchCategories(): List<EnqueteCategory> = saved
        override suspend fun clearCategories() { saved = emptyList() }
        override suspend fun fetchAllCategories(): Result<List<EnqueteCategory>> = Result.Success(fetched)
        override suspend fun fetchItems(categoryId: EnqueteCategoryId, page: Int): Result<List<EnqueteListItem>> = error("unused")
    }

    @Test
    fun loadedCategoriesAreSavedSoTheNextStoreStartsWithThem() {
        val categories = listOf(EnqueteCategory(EnqueteCategoryId.OneId, "One", "one", false, items = emptyList()))
        val repository = FakeRepository(categories)
        val dispatcher = Dispatcher()
        val store = EnqueteStore(dispatcher, repository)
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 4 } } }

        EnqueteActionCreator(dispatcher, repository).updateAllCategories()

        assertEquals(categories, runBlocking { withTimeout(5_000) { store.state.first { it.isNotEmpty() } } })
        runBlocking { withTimeout(5_000) { while (repository.saved != categories) delay(10) } }
        val restarted = EnqueteStore(Dispatcher(), repository)
        assertEquals(categories, runBlocking { withTimeout(5_000) { restarted.state.first { it.isNotEmpty() } } })
    }
}
