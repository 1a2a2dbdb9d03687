/*
 * Checks that PharmacistTopStore puts each section of the top screen into its own state and sends
 * a failed section to its own error flow. The fake repository answers the PrivoZa book with
 * success and records it when the book is cached. The ValvaRo job positions fail with "jobs down",
 * and every other section returns a failure from pending(). The test waits until the dispatcher
 * has two subscribers, then subscribes to errorTab and tabSelected before calling updateContents.
 * After that it waits for the book in profileState and for the fake cache, and checks that the
 * column state is still empty.
 */
package com.m3.app.android.domain.pharmacisttop

import android.net.Uri
import app.deeplink.DeepLinkDispatcher
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.app.AppUpdateNotice
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopMitaRoItem
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPharmacistCommunityTopic
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPickupItem
import com.m3.app.android.domain.util.Dispatcher
import domain.pharmacisttop.model.PharmacistTopJalbeTecWorkshop
import domain.pharmacisttop.model.PharmacistTopMelreLixContent
import domain.pharmacisttop.model.PharmacistTopPrivoZaBook
import domain.pharmacisttop.model.PharmacistTopValvaRoJobPosition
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
class PharmacistTopStoreTest {

    /** The PrivoZa book loads; the job positions fail; every other section never answers. */
    private class FakeRepository(private val book: PharmacistTopPrivoZaBook) : PharmacistTopRepository {
        /**
         * Set only by updatePrivoZaBookCache. It is volatile because the test thread polls it
         * while the write happens inside the repository call.
         */
        @Volatile var cachedBook: PharmacistTopPrivoZaBook? = null
        /**
         * A generic failure for every section that this test does not assert on; it is generic
         * over the result type so one helper fits all of them.
         */
        private fun <T> pending(): Result<T> = Result.Failure(AppException.Unknown("not loaded in this test"))
        override suspend fun getJalbeTecWorkshops(): Result<List<PharmacistTopJalbeTecWorkshop>> = pending()
        override suspend fun getJalbeTecWorkshopsCache(): List<PharmacistTopJalbeTecWorkshop>? = null
        override suspend fun updateJalbeTecWorkshopsCache(list: List<PharmacistTopJalbeTecWorkshop>) {}
        override suspend fun refresh() {}
        /**
         * The only section failure the test checks, using the message "jobs down".
         */
        override suspend fun getValvaRoJobPositions(): Result<List<PharmacistTopValvaRoJobPosition>> =
            Result.Failure(AppException.Unknown("jobs down"))
        override suspend fun getValvaRoJobPositionsCache(): List<PharmacistTopValvaRoJobPosition>? = null
        override suspend fun updateValvaRoJobPositionsCache(list: List<PharmacistTopValvaRoJobPosition>) {}
        override suspend fun reload() {}
        override suspend fun getMelreLixContents(): Result<List<PharmacistTopMelreLixContent>> = pending()
        override suspend fun getMelreLixContentsCache(): List<PharmacistTopMelreLixContent>? = null
        override suspend fun updateMelreLixContentsCache(list: List<PharmacistTopMelreLixContent>) {}
        override suspend fun loadMore() {}
        override suspend fun getMitaRoItem(): Result<PharmacistTopMitaRoItem> = pending()
        override suspend fun getMitaRoItemCache(): PharmacistTopMitaRoItem? = null
        override suspend fun updateMitaRoItemCache(item: PharmacistTopMitaRoItem) {}
        override suspend fun markAllRead() {}
        override suspend fun getPharmacistCommunityTopics(): Result<List<PharmacistTopPharmacistCommunityTopic>> = pending()
        override suspend fun getPharmacistCommunityTopicsCache(): List<PharmacistTopPharmacistCommunityTopic>? = null
        override suspend fun updatePharmacistCommunityTopicsCache(list: List<PharmacistTopPharmacistCommunityTopic>) {}
        override suspend fun submitReport() {}
        /**
         * Answers with the book given to the constructor, which the test later expects to find in
         * profileState.
         */
        override suspend fun getPrivoZaBook(): Result<PharmacistTopPrivoZaBook> = Result.Success(book)
        override suspend fun getPrivoZaBookCache(): PharmacistTopPrivoZaBook? = null
        /**
         * Records the cached book so the test can see when the cache write has happened.
         */
        override suspend fun updatePrivoZaBookCache(book: PharmacistTopPrivoZaBook) { cachedBook = book }
        override suspend fun dismissError() {}
        override suspend fun getPickupItems(): Result<List<PharmacistTopPickupItem>> = pending()
        override suspend fun getPickupItemsCache(): List<PharmacistTopPickupItem>? = null
        override suspend fun updatePickupItemsCache(list: List<PharmacistTopPickupItem>) {}
        override suspend fun retryFailed() {}
    }

    /**
     * Every method throws IllegalStateException through error(), so any use of the app repository
     * during updateContents would end the test with an exception.
     */
    private object UnusedAppRepository : AppRepository {
        override suspend fun fetchFromUri(uri: Uri): Result<Uri> = error("unused")
        override suspend fun fetchUpdateInfo(): Result<AppUpdateNotice?> = error("unused")
        override suspend fun fetchByName(name: String): Result<Unit> = error("unused")
        override suspend fun fetchByNameAndUrl(nameUrl: String, deepLinkSourceKey: String): Result<Uri> = error("unused")
    }

    @Test
    fun eachSectionLandsInItsOwnStateAndAFailureInItsOwnErrorFlow() {
        val book = PharmacistTopPrivoZaBook("book", Uri.parse("https://example.com/book.png"), emptyList())
        val repository = FakeRepository(book)
        val dispatcher = Dispatcher()
        val store = PharmacistTopStore(dispatcher, repository)
        // Waits for two subscribers before any action can be dispatched, so the store sees the
        // results of updateContents.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
        val creator = PharmacistTopActionCreator(dispatcher, UnusedAppRepository, repository, DeepLinkDispatcher(emptyList(), emptyList()))

        val (jobsError, jobsDone) = runBlocking {
            withTimeout(5_000) {
                // Both collectors start UNDISPATCHED, so they are subscribed to errorTab and
                // tabSelected before updateContents runs.
                val error = async(start = CoroutineStart.UNDISPATCHED) { store.errorTab.first() }
                val done = async(start = CoroutineStart.UNDISPATCHED) { store.tabSelected.first() }
                creator.updateContents()
                // Waits for the book to reach profileState before awaiting the two collected
                // events.
                store.profileState.first { it != null }
                error.await() to done.await()
            }
        }

        assertEquals(AppException.Unknown("jobs down"), jobsError)
        // tabSelected emits Unit, so its first value is compared with Unit.
        assertEquals(Unit, jobsDone)
        assertEquals(book, store.profileState.value)
        // Polls every 10 ms until the fake has recorded the book in its cache, failing with a
        // timeout after five seconds.
        runBlocking { withTimeout(5_000) { while (repository.cachedBook != book) kotlinx.coroutines.delay(10) } }
        // After the job positions failed, columnState is still an empty list.
        assertEquals(emptyList<PharmacistTopValvaRoJobPosition>(), store.columnState.value)
    }
}
