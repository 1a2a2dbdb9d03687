/*
 * Checks how the search result store appends further pages of job positions. A first result sets
 * the search id, the total count and the next page number, 2. Of three additional pages, only the
 * one whose search id and page number both match is appended. After that, the next page number
 * moves to 3 and readableMore takes the appended page's value.
 */
package com.m3.app.android.domain.valvaro

import android.net.Uri
import app.pharmacist.search.ValvaRoSearchResultAdditionalListItems
import app.pharmacist.search.ValvaRoSearchResultItem
import com.m3.app.android.domain.util.Dispatcher
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValvaRoSearchResultStoreTest {
    /**
     * Builds a job position in which only the id and the link that contains it differ.
     */
    private fun position(id: Int) = ValvaRoJobPosition(
        id, emptyList(), "catch", "salary", "time", "holiday", "Tokyo", "Chiyoda", Uri.parse("https://job.example/$id"),
    )

    @Test
    fun anAdditionalPageIsAppendedOnlyForTheExpectedPageAndSearch() = runBlocking {
        val dispatcher = Dispatcher()
        val store = ValvaRoSearchResultStore(dispatcher)
        // The store needs one subscriber to the dispatcher before the first result is sent.
        withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 1 } }

        dispatcher.dispatch(
            ValvaRoSearchResultAction.UpdateSearchResultItem(
                ValvaRoSearchResultItem(ValvaRoPscId(7), 3, listOf(position(1)), true, nextPageNum = 2),
            ),
        )
        // Another page and another search are both dropped.
        dispatcher.dispatch(
            ValvaRoSearchResultAction.UpdateSearchResultAdditionalListItems(
                ValvaRoSearchResultAdditionalListItems(ValvaRoPscId(7), listOf(position(9)), true), page = 3,
            ),
        )
        // Right page but a different search id, 8 instead of 7, so it is ignored.
        dispatcher.dispatch(
            ValvaRoSearchResultAction.UpdateSearchResultAdditionalListItems(
                ValvaRoSearchResultAdditionalListItems(ValvaRoPscId(8), listOf(position(8)), true), page = 2,
            ),
        )
        // Search 7 and page 2 both match. Position 2 is appended, and its false flag becomes
        // readableMore.
        dispatcher.dispatch(
            ValvaRoSearchResultAction.UpdateSearchResultAdditionalListItems(
                ValvaRoSearchResultAdditionalListItems(ValvaRoPscId(7), listOf(position(2)), false), page = 2,
            ),
        )

        // The predicate only matches a non-null state, so the non-null assertion cannot fail once
        // the wait returns.
        val state = withTimeout(5_000) { store.state.first { it?.nextPageNum == 3 } }!!
        assertEquals(listOf(1, 2), state.jobPositions.map { it.id })
        assertEquals(false, state.readableMore)
        // The total count of 3 from the first result is kept: appending pages does not change it.
        assertEquals(3, state.jobPositionCount)
        store.job.cancel()
    }
}
