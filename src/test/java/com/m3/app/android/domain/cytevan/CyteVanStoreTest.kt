/*
 * Tests CyteVanStore and CyteVanActionCreator together over one Dispatcher. The creator fetches
 * the M3 point status from FakeRepository and dispatches the outcome. On success the store places
 * the status in the first category, the top one; on failure it emits Unit on actionEvents and the
 * exception on resultEvents. setUp builds the store first and waits for its subscriptions, then
 * builds the creator with a deep-link creator whose app repository throws if called, so any
 * navigation in these paths would fail the test.
 */
package com.m3.app.android.domain.cytevan

import android.net.Uri
import app.cytevan.CyteVanAccumulateActionPointItem
import app.cytevan.CyteVanM3PointStatus
import app.cytevan.CyteVanPrizeCategoryGroup
import app.cytevan.CyteVanSpecialFeature
import app.cytevan.CyteVanStatusUpActionPointStatus
import app.cytevan.CyteVanTopCategory
import app.deeplink.DeepLinkDispatcher
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class CyteVanStoreTest {

    /**
     * Only fetchM3PointStatus answers, with the result given to the constructor. Every other fetch
     * throws, so a test that triggers one by mistake fails, while the save, pickup-cache and clear
     * calls do nothing.
     */
    private class FakeRepository(private val m3PointStatus: Result<CyteVanM3PointStatus>) : CyteVanRepository {
        override suspend fun fetchM3PointStatus() = m3PointStatus
        override suspend fun fetchStatusUpActionPointStatus(): Result<CyteVanStatusUpActionPointStatus> = error("unused")
        override suspend fun fetchOwnedActionPoint(): Result<Point.ActionPoint> = error("unused")
        override suspend fun fetchAccumulateActionPointItems(): Result<List<CyteVanAccumulateActionPointItem>> = error("unused")
        override suspend fun fetchPickupPrizes(): Result<List<CyteVanPrize>> = error("unused")
        override suspend fun fetchRecentlyExchangedPrizes(): Result<List<CyteVanPrize>> = error("unused")
        override suspend fun fetchSpecialFeatures(): Result<List<CyteVanSpecialFeature>> = error("unused")
        override suspend fun fetchPrizeCategoryGroups(): Result<List<CyteVanPrizeCategoryGroup>> = error("unused")
        override suspend fun savePickupPrizes(prizes: List<CyteVanPrize>) {}
        override suspend fun getPickupPrizesCache(): List<CyteVanPrize>? = null
        override suspend fun clear() {}
    }

    /**
     * Every member throws; the creator and the deep-link creator receive this object only to
     * satisfy their constructors.
     */
    private object UnusedAppRepository : AppRepository {
        override suspend fun fetchFromUri(uri: Uri): Result<Uri> = error("unused")
        override suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?> = error("unused")
        override suspend fun fetchByName(name: String): Result<Unit> = error("unused")
        override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri> = error("unused")
    }

    private fun setUp(repository: CyteVanRepository): Pair<CyteVanStore, CyteVanActionCreator> {
        val dispatcher = Dispatcher()
        val store = CyteVanStore(dispatcher, repository)
        // Waits for at least two subscriptions before the creator exists, so the first dispatched
        // result has a listener.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
        val deepLinks = DeepLinkActionCreator(dispatcher, UnusedAppRepository, DeepLinkDispatcher(emptyList(), emptyList()))
        return store to CyteVanActionCreator(dispatcher, UnusedAppRepository, repository, deepLinks)
    }

    @Test
    fun aLoadedM3PointStatusLandsInTheTopCategory() {
        val status = CyteVanM3PointStatus(Point.M3Point(120), null)
        val (store, creator) = setUp(FakeRepository(Result.Success(status)))

        creator.loadM3PointStatus()
        val categories = runBlocking {
            // The first value may not carry the status yet, so the wait filters for a top category
            // whose m3pointStatus is set. The cast expects index 0 to be the CyteVanTopCategory.
            withTimeout(5_000) { store.categories.first { (it[0] as CyteVanTopCategory).m3pointStatus != null } }
        }
        assertEquals(status, (categories[0] as CyteVanTopCategory).m3pointStatus)
    }

    @Test
    fun aFailedFetchClosesTheCurrentActionAndReportsTheError() {
        val failure = AppException.Unknown("offline")
        val (store, creator) = setUp(FakeRepository(Result.Failure(failure)))

        val (dismissed, reported) = runBlocking {
            withTimeout(5_000) {
                // Both collectors start UNDISPATCHED, before loadM3PointStatus runs, so neither
                // event can be emitted while no collector is attached.
                val dismiss = async(start = CoroutineStart.UNDISPATCHED) { store.actionEvents.first() }
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.resultEvents.first() }
                creator.loadM3PointStatus()
                dismiss.await() to error.await()
            }
        }
        // The dismissal event carries only Unit, so equality with Unit is the whole check.
        assertEquals(Unit, dismissed)
        assertEquals(failure, reported)
    }
}
