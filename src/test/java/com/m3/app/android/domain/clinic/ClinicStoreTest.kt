/*
 * Checks that categories loaded through ClinicActionCreator are saved through the repository. It
 * also checks that a new ClinicStore built on the same repository starts with them. The fake keeps
 * the saved list in one field, and loadCategories returns that field, so saving and loading meet
 * in the same object.
 */
package com.m3.app.android.domain.clinic

import app.clinic.ClinicCategory
import app.clinic.ClinicCategoryId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClinicStoreTest {

    private class FakeRepository(private val fetched: List<ClinicCategory>) : ClinicRepository {
        /**
         * Volatile, so the test's polling loop sees the write made from the store's coroutine.
         */
        @Volatile var saved: List<ClinicCategory>? = null
        override suspend fun saveCategories(categories: List<ClinicCategory>) { saved = categories }
        override suspend fun loadCategories(): List<ClinicCategory>? = saved
        override suspend fun clearCategories() { saved = null }
        override suspend fun fetchAllCategories(): Result<List<ClinicCategory>> = Result.Success(fetched)
    }

    @Test
    fun loadedCategoriesAreSavedSoTheNextStoreStartsWithThem() {
        val categories = listOf(ClinicCategory(ClinicCategoryId.FirstId, "First", "first", false, items = emptyList()))
        val repository = FakeRepository(categories)
        val dispatcher = Dispatcher()
        val store = ClinicStore(dispatcher, repository)
        // Waits until at least three collectors listen on the dispatcher, before any action is
        // dispatched.
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 3 } } }

        ClinicActionCreator(dispatcher, repository).updateAllCategories()

        assertEquals(categories, runBlocking { withTimeout(5_000) { store.categories.first { it.isNotEmpty() } } })
        // The saved list is polled for every 10 ms rather than assumed to be written by the time
        // the state changed.
        runBlocking { withTimeout(5_000) { while (repository.saved != categories) delay(10) } }
        // A fresh dispatcher that carries no actions, so the restarted store can only get the
        // categories from loadCategories.
        val restarted = ClinicStore(Dispatcher(), repository)
        assertEquals(categories, runBlocking { withTimeout(5_000) { restarted.categories.first { it.isNotEmpty() } } })
    }
}
