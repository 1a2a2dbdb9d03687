/*
 * Checks ObrivioStore against actions from ObrivioActionCreator. Reading message "b" marks it read
 * in every category that holds it and saves the list. A failed MSL registration is reported on
 * resetEvents. setUp builds the store on a new dispatcher, waits for at least nine collectors, and
 * only then builds the creator. The read-mark test waits for the first save before marking, so the
 * two saves cannot finish out of order.
 */
package com.m3.app.android.domain.obrivio

import android.net.Uri
import app.deeplink.DeepLinkDispatcher
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.obrivio.model.ObrivioAdditionalListItems
import com.m3.app.android.domain.obrivio.model.ObrivioCategory
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailItem
import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId
import com.m3.app.android.domain.obrivio.model.ObrivioServiceType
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
class ObrivioStoreTest {

    /**
     * saved is volatile because the store writes it from its own coroutine while the test thread
     * polls it.
     */
    private class FakeRepository : ObrivioRepository {
        @Volatile var saved: List<ObrivioCategory>? = null
        override suspend fun updateCategoriesCache(list: List<ObrivioCategory>) { saved = list }
        override suspend fun getCategoriesCache(): List<ObrivioCategory>? = null
        override suspend fun clearCache() {}
        /**
         * Latest holds messages a and b and Unread holds b, all unread at first, so b appears in
         * two categories.
         */
        override suspend fun getAllCategories(requestSize: Int): Result<List<ObrivioCategory>> = Result.Success(
            listOf(
                ObrivioCategory(ObrivioCategoryId.Latest, "latest", "latest", listOf(message("a"), message("b")), true),
                ObrivioCategory(ObrivioCategoryId.Unread, "unread", "unread", listOf(message("b")), false),
            ),
        )
        /**
         * Every registration fails with "closed"; the item id is ignored.
         */
        override suspend fun registerMsl(itemId: Int): Result<ObrivioListItem.Message> =
            Result.Failure(AppException.Unknown("closed"))
        override suspend fun registerAllMsl(): Result<Unit> = error("unused")
        override suspend fun getDetailItem(id: ObrivioMessageBodyId, type: ObrivioServiceType, parameter: ProjectPerformanceParameter): Result<ObrivioDetailItem> = error("unused")
        override suspend fun getAdditionalListItems(categoryId: ObrivioCategoryId, pageSize: Int, messageBodyId: ObrivioMessageBodyId, sentDate: ZonedDateTime): Result<ObrivioAdditionalListItems> = error("unused")
    }

    /**
     * The tests never navigate, so every call on this repository throws.
     */
    private val unusedAppRepository = object : AppRepository {
        override suspend fun fetchFromUri(uri: Uri): Result<Uri> = error("unused")
        override suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?> = error("unused")
        override suspend fun fetchByName(name: String): Result<Unit> = error("unused")
        override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri> = error("unused")
    }

    private fun setUp(repository: ObrivioRepository): Pair<ObrivioStore, ObrivioActionCreator> {
        val dispatcher = Dispatcher()
        val store = ObrivioStore(dispatcher, repository)
        // The creator is built only after at least nine collectors are on the dispatcher's events,
        // so no action it sends is emitted before the store listens.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 9 } } }
        return store to ObrivioActionCreator(dispatcher, unusedAppRepository, repository, DeepLinkDispatcher(emptyList(), emptyList()))
    }

    @Test
    fun aReadMessageIsMarkedReadInEveryCategoryAndSaved() {
        val repository = FakeRepository()
        val (store, creator) = setUp(repository)

        creator.updateAllCategories()
        val loaded = runBlocking { withTimeout(5_000) { store.itemsState.first { it.size == 2 } } }
        // The loaded list is saved by another collector than the read mark: awaited, so it cannot land last.
        runBlocking { withTimeout(5_000) { while (repository.saved != loaded) kotlinx.coroutines.delay(10) } }
        // Only b is marked read. The wait below ends when every item in Unread, which is just b,
        // reads as read.
        creator.updateAlreadyRead("b")
        val categories = runBlocking {
            withTimeout(5_000) { store.itemsState.first { it[1].items.all { item -> (item as ObrivioListItem.Message).isRead } } }
        }

        // In Latest, a stays unread and b is read, giving [false, true].
        assertEquals(listOf(false, true), categories[0].items.map { (it as ObrivioListItem.Message).isRead })
        // The store saves after it publishes, so the save is awaited.
        runBlocking { withTimeout(5_000) { while (repository.saved != categories) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun aFailedMslRegistrationIsReportedAsARegistrationError() {
        val (store, creator) = setUp(FakeRepository())

        val reported = runBlocking {
            withTimeout(5_000) {
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.resetEvents.first() }
                // The id 7 is arbitrary; the repository fails any id.
                creator.registerMsl(7)
                error.await()
            }
        }
        assertEquals(AppException.Unknown("closed"), reported)
    }

    private companion object {
        fun message(id: String) = ObrivioListItem.Message(
            false, Uri.parse("https://example.com/$id.png"), ObrivioServiceType.Msl, null, "title", Point.ActionPoint(5),
            null, "company", ZonedDateTime.parse("2024-04-01T10:00:00+09:00"), ObrivioMessageBodyId(id), null,
        )
    }
}
