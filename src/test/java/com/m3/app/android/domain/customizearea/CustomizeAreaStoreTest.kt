/*
 * Checks CustomizeAreaStore end to end through CustomizeAreaActionCreator. A repository that
 * records which display sites and source key it was asked for returns a fixed map, the creator
 * dispatches the result, and the store's customizeAreaState is awaited for each change. The single
 * test loads areas for one site, taps two areas so that only the one flagged for replacement is
 * removed, then dispatches a logout and waits for an empty map. Robolectric runs the test because
 * the area fixtures build android.net.Uri values.
 */
package com.m3.app.android.domain.customizearea

import android.net.Uri
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomizeAreaStoreTest {

    /**
     * Returns the same areas result on every fetchCustomizeAreas call and stores the last
     * arguments, so the test can check what the creator passed through. Banner fetches return
     * empty maps, and the view and click recorders do nothing.
     */
    private class FakeRepository(
        private val areas: Result<Map<CustomizeAreaDisplaySite, List<CustomizeArea>>>,
    ) : CustomizeAreaRepository {
        var askedSites: List<CustomizeAreaDisplaySite>? = null
        var askedFrom: String? = null

        override suspend fun fetchCustomizeAreas(
            displaySites: List<CustomizeAreaDisplaySite>,
            from: String,
        ): Result<Map<CustomizeAreaDisplaySite, List<CustomizeArea>>> {
            askedSites = displaySites
            askedFrom = from
            return areas
        }

        override suspend fun fetchMtBanners(displaySites: List<MtBannerDisplaySite>, from: String) =
            Result.Success(emptyMap<MtBannerDisplaySite, List<MtBanner>>())

        override suspend fun fetchInHouseBanners(displaySites: List<InHouseBannerDisplaySite>, from: String) =
            Result.Success(emptyMap<InHouseBannerDisplaySite, List<InHouseBanner>>())

        override fun recordView(customizeAreaLoggable: CustomizeAreaLoggable) = Unit
        override fun recordClick(customizeAreaLoggable: CustomizeAreaLoggable) = Unit
    }

    /**
     * Builds an area whose text and URLs all carry the group id, so two areas with different ids
     * differ in every URL field. Apart from the id, only needsToReplaceAfterTap varies between
     * areas.
     */
    private fun area(groupId: Int, replaceAfterTap: Boolean = false) = CustomizeArea(
        groupId = CustomizeAreaGroupId(groupId),
        categoryId = CustomizeAreaCategoryId(1),
        expiredDateTime = null,
        deadline = null,
        text = "area $groupId",
        serviceInfo = "news",
        onePointImageUrl = Uri.parse("https://example.test/$groupId.png"),
        detailUrl = Uri.parse("https://example.test/$groupId"),
        viewLogUrl = Uri.parse("https://example.test/$groupId/view"),
        clickLogUrl = Uri.parse("https://example.test/$groupId/click"),
        needsToReplaceAfterTap = replaceAfterTap,
    )

    /** Store first, then wait until both of its observers listen, so no action is missed. */
    private fun storeOn(dispatcher: Dispatcher) = CustomizeAreaStore(dispatcher).also {
        // Two is the least number of subscriptions the store is expected to hold once it is built.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    /**
     * Blocks until the state map satisfies predicate, and fails with a timeout after five seconds.
     */
    private fun CustomizeAreaStore.awaitAreas(
        predicate: (Map<CustomizeAreaDisplaySite, List<CustomizeArea>>) -> Boolean,
    ) = runBlocking { withTimeout(5_000) { customizeAreaState.first(predicate) } }

    @Test
    fun loadedAreasAreKeptPerSiteATappedReplaceableGroupIsDroppedAndLogoutClearsAll() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        val tapped = area(1, replaceAfterTap = true)
        val kept = area(2)
        val repository = FakeRepository(
            Result.Success(mapOf(CustomizeAreaDisplaySite.NewsDetail to listOf(tapped, kept))),
        )
        val creator = CustomizeAreaActionCreator(dispatcher, repository)

        creator.loadCustomizeAreas("m3comapp_3_2", listOf(CustomizeAreaDisplaySite.NewsDetail))
        store.awaitAreas { it.isNotEmpty() }
        assertEquals(listOf(CustomizeAreaDisplaySite.NewsDetail), repository.askedSites)
        assertEquals("m3comapp_3_2", repository.askedFrom)
        assertEquals(listOf(tapped, kept), store.customizeAreaState.value[CustomizeAreaDisplaySite.NewsDetail])

        // Only an area marked for replacement is removed after a tap, by its group id.
        creator.replaceCustomizeAreasIfNeeded(kept)
        creator.replaceCustomizeAreasIfNeeded(tapped)
        store.awaitAreas { it[CustomizeAreaDisplaySite.NewsDetail]?.size == 1 }
        assertEquals(listOf(kept), store.customizeAreaState.value[CustomizeAreaDisplaySite.NewsDetail])

        // The logout should empty the whole map, not only the NewsDetail entry.
        runBlocking { dispatcher.dispatch(AuthEvent.LogoutEvent.LogoutComplete(previousLoginId = "doctor01")) }
        store.awaitAreas { it.isEmpty() }
    }
}
