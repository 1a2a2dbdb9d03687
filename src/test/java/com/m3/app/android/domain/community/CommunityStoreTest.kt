/*
 * Tests CommunityStore together with CommunityActionCreator over a proxy repository. The first
 * test opens a category and checks that its next page is appended and its paging fields advance.
 * It also checks that the other category is unchanged and that the result is written back through
 * updateCategoriesCache. The second test checks that a failed full load emits resetState before
 * the error. The proxy records whatever updateCategoriesCache receives and answers other methods
 * from a map of functions of the call's arguments.
 */
package com.m3.app.android.domain.community

import app.community.ui.CommunityAdditionalListItems
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.util.Dispatcher
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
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
class CommunityStoreTest {

    /**
     * Answers are keyed by method name only, so overloads would share one answer. A name missing
     * from the map throws.
     */
    private class FakeRepository(val answers: Map<String, (Array<Any?>) -> Any?>) {
        @Volatile var saved: Any? = null
        val repository = Proxy.newProxyInstance(
            CommunityRepository::class.java.classLoader,
            arrayOf(CommunityRepository::class.java),
        ) { _, method, args ->
            if (method.name == "updateCategoriesCache") {
                // The first argument is kept so the test can compare it with the store's final
                // categories.
                saved = args[0]
                // The proxy's return value becomes the call's result, so this suspend call
                // completes at once.
                Unit
            } else {
                val answer = answers[method.name] ?: error("unexpected ${method.name}")
                // Calls without arguments pass null args, which are replaced by an empty array so
                // answers can ignore them.
                answer(args ?: emptyArray())
            }
        } as CommunityRepository
    }

    /**
     * Waits for two collectors, after which the store receives every dispatched action.
     */
    private fun storeOn(dispatcher: Dispatcher, repository: CommunityRepository) = CommunityStore(dispatcher, repository).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    @Test
    fun anOpenedCategoryGetsItsNextPageAppendedAndSaved() {
        val dispatcher = Dispatcher()
        val fake = FakeRepository(
            mapOf(
                "getAllCategoriesCache" to { _ -> listOf(category(CommunityCategoryId.New, listOf(1)), category(CommunityCategoryId.Ranking, listOf(5))) },
                "getAdditionalListItems" to { args ->
                    assertEquals(2, args[1])
                    // category() gives every category 2 as its next page, so the assertion on
                    // args[1] checks that page 2 is requested.
                    Result.Success(CommunityAdditionalListItems(listOf(item(2)), readableMore = false))
                },
            ),
        )
        val store = storeOn(dispatcher, fake.repository)
        val creator = CommunityActionCreator(dispatcher, fake.repository)
        // The store fills itself from getAllCategoriesCache, so the two cached categories appear
        // without any action.
        val loaded = runBlocking { withTimeout(5_000) { store.categories.first { it.isNotEmpty() } } }

        creator.openCategory(loaded[0])
        // Topic 1 plus topic 2 from the page makes two, which marks the append as done.
        val updated = runBlocking { withTimeout(5_000) { store.categories.first { it[0].topics.size == 2 } } }
        assertEquals(listOf(1, 2), updated[0].topics.map { it.id.value })
        // The next page moved from 2 to 3, and readableMore took the page's false.
        assertEquals(3, updated[0].nextPageNum)
        assertEquals(false, updated[0].readableMore)
        // The Ranking category, which was not opened, keeps its single topic 5.
        assertEquals(listOf(5), updated[1].topics.map { it.id.value })
        // The save is polled for, because it may land after the state change the test already saw.
        runBlocking { withTimeout(5_000) { while (fake.saved != updated) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun aListFailureEndsLoadingBeforeTheErrorIsReported() {
        val dispatcher = Dispatcher()
        val failure = AppException.Unknown("offline")
        val fake = FakeRepository(
            mapOf(
                "getAllCategoriesCache" to { _ -> null },
                "getAllCategories" to { _ -> Result.Failure<List<CommunityCategory>>(failure) },
            ),
        )
        val store = storeOn(dispatcher, fake.repository)
        val creator = CommunityActionCreator(dispatcher, fake.repository)

        val events = runBlocking {
            withTimeout(5_000) {
                val events = mutableListOf<Any>()
                // Both collectors append under one lock, so the list records which event came
                // first.
                val reset = async(start = CoroutineStart.UNDISPATCHED) { store.resetState.first(); synchronized(events) { events += "reset" } }
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.errors.first().also { synchronized(events) { events += it } } }
                creator.updateAllCategories()
                reset.await()
                error.await()
                events
            }
        }
        // A null cache makes the load go to getAllCategories. The expected order is the reset
        // first, then the failure.
        assertEquals(listOf("reset", failure), events)
    }

    private companion object {
        fun item(id: Int) = CommunityListItem(
            CommunityTopicId(id), 0, 0, 0, "t$id", ZonedDateTime.parse("2024-04-01T10:00:00+09:00"), null,
        )

        /**
         * The fifth argument, 2, is the value the first test reads back as the page to request.
         */
        fun category(id: CommunityCategoryId, ids: List<Int>) = CommunityCategory(id, "name", "short", true, 2, ids.map { item(it) })
    }
}
