/*
 * Checks how PrivoZaRepositoryImpl maps category ids and requests pages of books, using a fake
 * PrivoZaService. getAll returns categories with ids 0, 1 and 9, and only id 9 has readableMore
 * set. getBooks records each (beforeBookId, count) pair and returns an empty page that cannot read
 * more. The repository and its fake are fields, so each test gets a new pair.
 */
package com.m3.app.android.infra.repository

import androidx.test.core.app.ApplicationProvider
import app.api.PrivoZaService
import app.privoza.json.CategoryResponse
import app.privoza.json.PrivoZaBooksJson
import app.privoza.json.PrivoZaCategoriesJson
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.privoza.model.PrivoZaBookId
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivoZaRepositoryImplTest {
    /**
     * Holds one pair per getBooks call, in call order, so the test can check both values and that
     * only one request was made.
     */
    private val requests = mutableListOf<Pair<Int, Int>>()

    private val repository = PrivoZaRepositoryImpl(
        object : PrivoZaService {
            override suspend fun getAll() = PrivoZaCategoriesJson(
                listOf(0, 1, 9).map { CategoryResponse(it, "name$it", "short$it", it == 9, emptyList()) },
            )

            override suspend fun getBooks(beforeBookId: Int, count: Int): PrivoZaBooksJson {
                requests += beforeBookId to count
                return PrivoZaBooksJson(emptyList(), readableMore = false)
            }
        },
        CacheStorage(ApplicationProvider.getApplicationContext()),
    )

    @Test
    fun categoryIdsZeroAndOneAreTheFixedOnesAndOthersAreKept() = runBlocking {
        val categories = (repository.getAllCategories() as Result.Success).value
        // Id 0 maps to Empty and id 1 to Standard. An id with no fixed meaning, here 9, becomes
        // Unknown and still carries its number.
        assertTrue(categories[0].id is PrivoZaCategoryId.Empty)
        assertTrue(categories[1].id is PrivoZaCategoryId.Standard)
        assertTrue(categories[2].id is PrivoZaCategoryId.Unknown)
        assertEquals(9, categories[2].id.value)
        // Short names come through in response order, so the mapping neither reorders nor drops
        // categories.
        assertEquals(listOf("short0", "short1", "short9"), categories.map { it.shortName })
    }

    @Test
    fun booksArePagedBackwardFromTheGivenBook() = runBlocking {
        // The book id 42 is unwrapped to its Int and sent as beforeBookId together with the count
        // of 20. The empty response gives a page with readableMore false.
        val page = (repository.getBooks(PrivoZaBookId(42), 20) as Result.Success).value
        assertFalse(page.readableMore)
        assertEquals(listOf(42 to 20), requests)
    }
}
