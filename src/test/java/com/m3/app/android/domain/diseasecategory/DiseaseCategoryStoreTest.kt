/*
 * Runs DiseaseCategoryActionCreator against DiseaseCategoryStore with a repository that always
 * loads two categories, the first enabled and the second not, and returns a fixed save result. The
 * first test loads, toggles id 2 so both are enabled, then saves the two ids. It expects a reload
 * signal, and then the repository receiving those ids. The second test expects a failed save to
 * appear on errorSignals.
 */
package com.m3.app.android.domain.diseasecategory

import app.domain.DiseaseCategory
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.DiseaseCategoryId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class DiseaseCategoryStoreTest {

    private class FakeRepository(private val saveResult: Result<Unit>) : DiseaseCategoryRepository {
        @Volatile var saved: List<DiseaseCategoryId>? = null
        override suspend fun loadCategories() = Result.Success(
            listOf(DiseaseCategory(DiseaseCategoryId(1), "循環器", true), DiseaseCategory(DiseaseCategoryId(2), "呼吸器", false)),
        )
        override suspend fun saveCategories(categories: List<DiseaseCategoryId>): Result<Unit> {
            saved = categories
            return saveResult
        }
    }

    private fun storeOn(dispatcher: Dispatcher) = DiseaseCategoryStore(dispatcher).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    @Test
    fun loadedCategoriesToggleByIdAndASavedSelectionAsksForAReload() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        val repository = FakeRepository(Result.Success(Unit))
        val creator = DiseaseCategoryActionCreator(dispatcher, repository)

        creator.loadDiseaseCategories()
        runBlocking { withTimeout(5_000) { store.categories.first { it.size == 2 } } }

        // Toggling id 2 flips it from false to true, so the enabled flags go from [true, false] to
        // [true, true].
        creator.toggleDiseaseCategory(2)
        val toggled = runBlocking { withTimeout(5_000) { store.categories.first { list -> list.all { it.enabled } } } }
        assertEquals(listOf(true, true), toggled.map { it.enabled })

        val ids = arrayListOf(DiseaseCategoryId(1), DiseaseCategoryId(2))
        runBlocking {
            withTimeout(5_000) {
                val reload = async { store.reloadSignals.first() }
                // The test waits until its own collector is attached before saving; otherwise the
                // reload signal could be emitted unseen.
                store.reloadSignals.subscriptionCount.first { it >= 1 }
                creator.setDiseaseCategories(ids)
                reload.await()
            }
        }
        // The store saves after it publishes, so the save is awaited.
        runBlocking { withTimeout(5_000) { while (repository.saved != ids) kotlinx.coroutines.delay(10) } }
    }

    @Test
    fun aFailedSaveIsReportedAsAnError() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher)
        val failure = AppException.Unknown("offline")
        val creator = DiseaseCategoryActionCreator(dispatcher, FakeRepository(Result.Failure(failure)))

        val reported = runBlocking {
            withTimeout(5_000) {
                // Same pattern as the reload wait: start collecting, confirm the subscription,
                // then save.
                val error = async { store.errorSignals.first() }
                store.errorSignals.subscriptionCount.first { it >= 1 }
                creator.setDiseaseCategories(arrayListOf(DiseaseCategoryId(1)))
                error.await()
            }
        }
        assertEquals(failure, reported)
    }
}
