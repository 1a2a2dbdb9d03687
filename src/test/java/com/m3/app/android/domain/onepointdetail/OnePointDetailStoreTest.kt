/*
 * Checks OnePointDetailStore against actions from OnePointDetailActionCreator. A detail marked
 * read changes only that item and the list is saved. A failed detail load reaches selectRequests.
 * A cached category list becomes the store's first non-empty state. setUp builds the store first
 * and waits for nine collectors on the dispatcher before it creates the creator.
 */
package com.m3.app.android.domain.onepointdetail

import android.net.Uri
import app.deeplink.DeepLinkDispatcher
import app.onepointdetail.model.OnePointDetailAdditionalListItems
import app.onepointdetail.model.OnePointDetailDetailItem
import app.onepointdetail.model.OnePointDetailReadStatus
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.OnePointDetailEnqueteBanner
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailEDetailId as ListItemId
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategory
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailCategoryId
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class OnePointDetailStoreTest {

    /**
     * cached is what getCategoriesCache returns, null unless a test passes a list. saved is
     * volatile because the store writes it while the test thread polls it.
     */
    private class FakeRepository(private val cached: List<OnePointDetailCategory>? = null) : OnePointDetailRepository {
        @Volatile var saved: List<OnePointDetailCategory>? = null
        override suspend fun getCategoriesCache(): List<OnePointDetailCategory>? = cached
        override suspend fun updateCategoriesCache(details: List<OnePointDetailCategory>) { saved = details }
        override suspend fun markAllRead() {}
        /**
         * The fetched list holds details 1 and 2 under Latest with false as its fourth value, so
         * it differs from the cached list the last test uses.
         */
        override suspend fun getAllCategories(): Result<List<OnePointDetailCategory>> = Result.Success(
            listOf(OnePointDetailCategory(OnePointDetailCategoryId.Latest, "latest", "latest", false, listOf(detail(1), detail(2)))),
        )
        override suspend fun getEnqueteBanner(eDetailId: OnePointDetailEDetailId, trackingKey: TrackingKey): Result<OnePointDetailEnqueteBanner> = error("unused")
        override suspend fun getAdditionalListItems(categoryId: OnePointDetailCategoryId, eDetailId: OnePointDetailEDetailId): Result<OnePointDetailAdditionalListItems> = error("unused")
        /**
         * Every detail request fails with "gone", whatever id or parameter is passed.
         */
        override suspend fun getDetailItem(eDetailId: OnePointDetailEDetailId, parameter: ProjectPerformanceParameter): Result<OnePointDetailDetailItem> =
            Result.Failure(AppException.Unknown("gone"))
        override suspend fun getReadStatus(): Result<OnePointDetailReadStatus> = error("unused")
    }

    private val unusedAppRepository = object : AppRepository {
        override suspend fun fetchFromUri(uri: Uri): Result<Uri> = error("unused")
        override suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?> = error("unused")
        override suspend fun fetchByName(name: String): Result<Unit> = error("unused")
        override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri> = error("unused")
    }

    private fun setUp(repository: OnePointDetailRepository): Pair<OnePointDetailStore, OnePointDetailActionCreator> {
        val dispatcher = Dispatcher()
        val store = OnePointDetailStore(dispatcher, repository)
        // Waits for at least nine collectors on the dispatcher's events, so actions sent next are
        // not emitted before the store listens.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 9 } } }
        return store to OnePointDetailActionCreator(dispatcher, unusedAppRepository, repository, DeepLinkDispatcher(emptyList(), emptyList()))
    }

    @Test
    fun markingADetailReadMarksOnlyThatItemAndSavesTheList() {
        val repository = FakeRepository()
        val (store, creator) = setUp(repository)

        creator.updateAllCategories()
        val loaded = runBlocking { withTimeout(5_000) { store.items.first { it.isNotEmpty() } } }
        // The loaded list is saved by another collector than the read mark: awaited, so it cannot land last.
        runBlocking { withTimeout(5_000) { while (repository.saved != loaded) kotlinx.coroutines.delay(10) } }
        // Detail 2 is marked read, so the expected flags are [false, true], with detail 1 left
        // unread.
        creator.updateAlreadyRead(2)
        val items = runBlocking {
            withTimeout(5_000) {
                store.items.first { categories -> categories[0].items.any { (it as OnePointDetailListItem.OnePointDetail).alreadyRead } }
            }
        }[0].items.map { it as OnePointDetailListItem.OnePointDetail }

        assertEquals(listOf(false, true), items.map { it.alreadyRead })
        // The store saves after it publishes, so the save is awaited.
        runBlocking { withTimeout(5_000) { while (repository.saved != store.items.value) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun aFailedDetailIsReportedToTheDetailScreen() {
        val (store, creator) = setUp(FakeRepository())

        val reported = runBlocking {
            withTimeout(5_000) {
                // UNDISPATCHED subscribes to selectRequests before the detail load fails, so the
                // error is not missed.
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.selectRequests.first() }
                creator.loadDetailItem(1, ProjectPerformanceParameter())
                error.await()
            }
        }
        assertEquals(AppException.Unknown("gone"), reported)
    }

    @Test
    fun theStoreStartsFromTheCachedCategories() {
        val cached = listOf(OnePointDetailCategory(OnePointDetailCategoryId.Latest, "latest", "latest", true, listOf(detail(3))))
        val (store, _) = setUp(FakeRepository(cached))

        assertEquals(cached, runBlocking { withTimeout(5_000) { store.items.first { it.isNotEmpty() } } })
    }

    private companion object {
        /**
         * Each detail starts unread, as the false argument, with 10 action points and the same
         * date.
         */
        fun detail(id: Int) = OnePointDetailListItem.OnePointDetail(
            ListItemId(id), "title", "client", Point.ActionPoint(10), Uri.parse("https://example.com/$id.png"),
            Uri.parse("https://example.com/$id"), false, ZonedDateTime.parse("2024-04-01T10:00:00+09:00"), emptyList(),
        )
    }
}
