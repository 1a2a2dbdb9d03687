/*
 * Builds AlraBexStore on a real Dispatcher and a repository whose loadItems returns four fixed
 * items: two Dorranex messages and two one-point details. The test first waits for at least four
 * subscribers on the dispatcher's events, so no action is dispatched before the store listens, and
 * then waits for the four loaded items to be published. Each read action is followed by two waits:
 * one for the state to shrink by one, and one polling saveItems until the saved list equals that
 * state. Every wait is bounded by withTimeout, so a missing update fails the test instead of
 * hanging it.
 */
package com.m3.app.android.domain.alrabex

import alrabex.model.AlraBexRecommendedDorranexItem
import alrabex.model.AlraBexRecommendedItem
import alrabex.model.AlraBexRecommendedOnePointDetailItem
import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.dorranex.DorranexAction
import com.m3.app.android.domain.dorranex.model.DorranexMessageBodyId
import com.m3.app.android.domain.onepointdetail.OnePointDetailAction
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlraBexStoreTest {

    private class FakeRepository(private val stored: List<AlraBexRecommendedItem>) : AlraBexRepository {
        @Volatile var saved: List<AlraBexRecommendedItem>? = null
        /**
         * Throws if called, so the test also shows that the store loads and saves here without
         * fetching.
         */
        override suspend fun fetchRecommendedItems(): Result<List<AlraBexRecommendedItem>> = error("unused")
        override suspend fun loadItems() = stored
        override suspend fun saveItems(items: List<AlraBexRecommendedItem>) { saved = items }
        override suspend fun clear() {}
    }

    @Test
    fun aReadDorranexMessageOrOnePointDetailLeavesTheListAndTheCache() {
        val dispatcher = Dispatcher()
        val repository = FakeRepository(listOf(dorranex("1"), dorranex("2"), onePoint(1), onePoint(2)))
        val store = AlraBexStore(dispatcher, repository)
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 4 } } }
        runBlocking { withTimeout(5_000) { store.state.first { it.size == 4 } } }

        // The raw id "1" must remove only dorranex("1"), leaving three items.
        runBlocking { dispatcher.dispatch(DorranexAction.DorranexRefreshAction("mr", "1")) }
        val afterDorranex = runBlocking { withTimeout(5_000) { store.state.first { it.size == 3 } } }
        // Each removal saves from its own collector: the first save is awaited so that it cannot land last.
        runBlocking { withTimeout(5_000) { while (repository.saved != afterDorranex) kotlinx.coroutines.delay(10) } }
        // MarkAsRead(2) must remove onePoint(2) only, leaving dorranex("2") and onePoint(1).
        runBlocking { dispatcher.dispatch(OnePointDetailAction.MarkAsRead(2)) }
        val state = runBlocking { withTimeout(5_000) { store.state.first { it.size == 2 } } }

        // A one-point item whose id equals the read Dorranex message's raw id stays.
        assertEquals(listOf(dorranex("2"), onePoint(1)), state)
        // The store saves after it publishes, so the save is awaited.
        runBlocking { withTimeout(5_000) { while (repository.saved != state) kotlinx.coroutines.delay(10) } }
    }

    private companion object {
        /**
         * The assertions compare items built fresh here, so equality has to go by value. The
         * Dorranex items differ only in their body id and detail URI.
         */
        fun dorranex(id: String) = AlraBexRecommendedDorranexItem(
            DorranexMessageBodyId(id), false, Uri.parse("https://example.com/p.png"), "title", "mr", null, "company",
            Point.ActionPoint(1), false, Uri.parse("https://example.com/d$id"), "Mr", "NotAnswered",
        )

        /**
         * One-point items differ only in their integer id and detail URI.
         */
        fun onePoint(id: Int) = AlraBexRecommendedOnePointDetailItem(
            id, false, Uri.parse("https://example.com/p.png"), "title", null, "company", Point.ActionPoint(1),
            emptyList(), false, Uri.parse("https://example.com/o$id"), "Opd", "",
        )
    }
}
