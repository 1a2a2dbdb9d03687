/*
 * Checks EnqueteStore against a fake repository in which saveCategories and fetchCategories share
 * one field, so a store built later reads back whatever an earlier store saved. The first test
 * loads categories through EnqueteActionCreator and waits for both the published state and the
 * save. It then builds a second store on a fresh Dispatcher and expects it to start from the saved
 * list. The second test dispatches pages directly and checks how they are appended.
 */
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

    /**
     * fetched is what fetchAllCategories returns. saved starts empty, and clearCategories resets
     * it to empty.
     */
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
        // Four collectors must be listening before any action is sent.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 4 } } }

        EnqueteActionCreator(dispatcher, repository).updateAllCategories()

        assertEquals(categories, runBlocking { withTimeout(5_000) { store.state.first { it.isNotEmpty() } } })
        // The save can land after the state is published, so the test polls until it has happened.
        runBlocking { withTimeout(5_000) { while (repository.saved != categories) delay(10) } }
        // The new Dispatcher carries no actions, so the restarted store's categories can only come
        // from fetchCategories.
        val restarted = EnqueteStore(Dispatcher(), repository)
        assertEquals(categories, runBlocking { withTimeout(5_000) { restarted.state.first { it.isNotEmpty() } } })
    }

    @Test
    fun aFurtherPageIsAppendedToItsCategoryAndAnEmptyPageEndsTheReading() {
        val one = EnqueteCategory(EnqueteCategoryId.OneId, "One", "one", true, items = listOf(survey("a")))
        val two = EnqueteCategory(EnqueteCategoryId.TwoId, "Two", "two", true, items = listOf(survey("b")))
        val dispatcher = Dispatcher()
        val store = EnqueteStore(dispatcher, FakeRepository(emptyList()))
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 4 } } }
        runBlocking { dispatcher.dispatch(EnqueteAction.UpdateAllCategories(listOf(one, two))) }
        runBlocking { withTimeout(5_000) { store.state.first { it.size == 2 } } }

        // Page 2 for category One puts survey c after survey a.
        runBlocking { dispatcher.dispatch(EnqueteAction.AddAdditionalListItems(EnqueteCategoryId.OneId, 2, listOf(survey("c")))) }
        val appended = runBlocking { withTimeout(5_000) { store.state.first { it[0].items.size == 2 } } }
        assertEquals(listOf("a", "c"), appended[0].items.map { it.title })
        // nextPageNum steps from 2 to 3, and a non-empty page leaves readableMore true.
        assertEquals(3, appended[0].nextPageNum)
        assertEquals(true, appended[0].readableMore)
        // The other category is left as it was.
        assertEquals(two, appended[1])

        // An empty page 3 adds nothing and sets readableMore to false, leaving two items.
        runBlocking { dispatcher.dispatch(EnqueteAction.AddAdditionalListItems(EnqueteCategoryId.OneId, 3, emptyList())) }
        val ended = runBlocking { withTimeout(5_000) { store.state.first { !it[0].readableMore } } }
        assertEquals(2, ended[0].items.size)
    }

    /**
     * Builds a survey whose id and title are both the given text, so the tests can identify items
     * by that text alone.
     */
    private fun survey(title: String): EnqueteListItem = EnqueteListItem.Survey(
        com.m3.app.android.domain.enquete.model.SurveyId(title),
        title,
        android.net.Uri.parse("https://enquete.example.com/$title"),
        java.time.LocalDate.of(2026, 12, 1),
        java.time.LocalDate.of(2026, 12, 20),
        false,
    )
}
