/*
 * Tests the category store for this feature through a fake repository with fixed results. One test
 * checks that fetched categories are published and then cached. The other checks that a list
 * failure and an entry-all failure each arrive on their own error flow. Every store is built by
 * storeOn, which blocks until the store listens to the dispatcher. Actions are then triggered
 * through the action creator, which calls the repository and dispatches what it gets back.
 */
package com.m3.app.android.domain.telvanor

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.telvanor.model.TelvanorCategory
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailItem
import com.m3.app.android.domain.telvanor.model.TelvanorPrecautionsCategory
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelvanorStoreTest {

    /**
     * Fake repository whose full category list and entry-all result come from the constructor.
     * Tooltip and detail lookups always fail with a network error, and single entry always
     * succeeds. The category cache lives in memory.
     */
    private class FakeTelvanorRepository(
        private val allCategories: Result<List<TelvanorCategory>>,
        private val entryAllResult: Result<Unit> = Result.Success(Unit),
    ) : TelvanorRepository {
        /**
         * Holds the last list the store cached. It is null until the first update and after
         * clearCategories.
         */
        var cache: List<TelvanorCategory>? = null
        override suspend fun updateCategoriesCache(categories: List<TelvanorCategory>) { cache = categories }
        override suspend fun getCategoriesCache() = cache
        override suspend fun clearCategories() { cache = null }
        override suspend fun getAllCategories() = allCategories
        override suspend fun getTooltip(): Result<tooltip.Tooltip> = Result.Failure(AppException.Network())
        override suspend fun getDetailItem(conferenceId: TelvanorConferenceId, projectPerformanceParameter: ProjectPerformanceParameter?): Result<TelvanorDetailItem> = Result.Failure(AppException.Network())
        override suspend fun getDetailItem(customizeAreaGroupId: CustomizeAreaGroupId, projectPerformanceParameter: ProjectPerformanceParameter?): Result<TelvanorDetailItem> = Result.Failure(AppException.Network())
        override suspend fun entryAll(parameter: ProjectPerformanceParameter) = entryAllResult
        override suspend fun entry(conferenceId: TelvanorConferenceId, parameter: ProjectPerformanceParameter) = Result.Success(Unit)
    }

    /** Store first, then wait until both of its observers listen, so no action is missed. */
    private fun storeOn(dispatcher: Dispatcher, repository: TelvanorRepository) = TelvanorStore(dispatcher, repository).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    @Test
    fun updatedCategoriesAreShownAndCached() {
        // Building a Uri needs the Robolectric runner, because android.net.Uri belongs to the
        // Android framework.
        val category = TelvanorPrecautionsCategory(TelvanorCategoryId.Unknown(4), "注意事項", "注意", Uri.parse("https://example.com/p"))
        val dispatcher = Dispatcher()
        val repository = FakeTelvanorRepository(Result.Success(listOf(category)))
        val store = storeOn(dispatcher, repository)
        // The creator fetches all categories from the repository and dispatches the result for the
        // store to handle.
        TelvanorActionCreator(dispatcher, repository).updateAllCategories()
        // Waits for the first non-empty list. The empty list before it is the initial state.
        runBlocking { withTimeout(5_000) { store.categories.first { it.isNotEmpty() } } }
        assertEquals(listOf<TelvanorCategory>(category), store.categories.value)
        // The store caches after it publishes, so the write is awaited.
        runBlocking { withTimeout(5_000) { while (repository.cache != listOf<TelvanorCategory>(category)) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun listErrorsAndEntryAllErrorsGoToTheirOwnFlows() {
        val error = AppException.Network()
        val dispatcher = Dispatcher()
        // Both the list fetch and the entry-all call fail with the same error instance, so
        // assertSame below proves the store passes the error on unchanged.
        val repository = FakeTelvanorRepository(Result.Failure(error), entryAllResult = Result.Failure(error))
        val store = storeOn(dispatcher, repository)
        val creator = TelvanorActionCreator(dispatcher, repository)
        runBlocking {
            withTimeout(5_000) {
                // The default async start runs the collector later, so the next line waits until
                // it has subscribed. An error emitted before that would be lost.
                val listError = async { store.pendingSaves.first() }
                store.pendingSaves.subscriptionCount.first { it >= 1 }
                creator.updateAllCategories()
                // pendingSaves delivers the list failure itself, which is why the result is
                // compared by identity with the thrown error.
                assertSame(error, listError.await())

                val entryAllError = async { store.pendingLoads.first() }
                store.pendingLoads.subscriptionCount.first { it >= 1 }
                creator.entryAll(ProjectPerformanceParameter())
                // pendingLoads delivers an action-like value whose location marks where the
                // failure came from. Here it must be EntryAll.
                assertEquals(TelvanorAction.ErrorLocation.EntryAll, entryAllError.await().location)
            }
        }
    }
}
