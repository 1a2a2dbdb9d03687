/*
 * Tests M2PlusRepositoryImpl against a hand-written M2plusApi that returns fixed JSON. The first
 * test checks category id mapping: id 1 becomes the M2PlusCategoryIdOne object, and id 5 becomes
 * Other holding 5. It also checks that reviewCount passes through. The second checks that a search
 * page carries its query and page number, and that a null search body becomes an empty page with
 * hasMore false instead of a failure.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.M2plusApi
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.m2plus.model.M2PlusBookId
import com.m3.app.android.domain.m2plus.model.M2PlusCategoryId
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.runBlocking
import m2plus.json.M2PlusCategoriesJson
import m2plus.json.M2PlusCategoryJson
import m2plus.json.M2PlusContentJson
import m2plus.json.M2PlusContentSearchJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class M2PlusRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * The id drives the title and both URLs. ratingStar and reviewCount are fixed so that field
     * mapping can be asserted.
     */
    private fun book(id: Int) = M2PlusContentJson(
        id = id,
        title = "book $id",
        url = Uri.parse("https://www.example/$id"),
        thumbnailUrl = Uri.parse("https://www.example/$id.png"),
        ratingStar = 4,
        reviewCount = 12,
    )

    /**
     * Category 1 has one book and more to read; category 5 is empty and has nothing more.
     */
    private val api = object : M2plusApi {
        override suspend fun fetchAll() = M2PlusCategoriesJson(
            listOf(
                M2PlusCategoryJson(1, "one", "1", readableMore = true, contents = listOf(book(1))),
                M2PlusCategoryJson(5, "five", "5", readableMore = false, contents = emptyList()),
            ),
        )

        // The query "none" yields no body. Any other query yields one book whose id equals the
        // requested page, so the page number can be traced into the item ids.
        override suspend fun searchContents(query: String, page: Int) =
            if (query == "none") null else M2PlusContentSearchJson(contents = listOf(book(page)), readableMore = true)
    }

    @Test
    fun knownCategoryIdsBecomeTheirObjectsAndOthersKeepTheirValue() = runBlocking {
        val categories = (M2PlusRepositoryImpl(storage, api).fetchAllCategories() as Result.Success).value
        // An identity check with ===, so the mapped id must be the object itself, not merely an
        // equal value.
        assertTrue(categories[0].id === M2PlusCategoryId.M2PlusCategoryIdOne)
        assertTrue(categories[1].id is M2PlusCategoryId.Other)
        // An unknown id keeps its raw value 5 inside Other.
        assertEquals(5, categories[1].id.value)
        assertEquals(12, categories[0].items[0].reviewCount)
    }

    @Test
    fun aSearchPageCarriesItsQueryAndAnEmptyBodyIsAnEmptyLastPage() = runBlocking {
        val repository = M2PlusRepositoryImpl(storage, api)

        // Page 2 returns book(2), so the only item id is M2PlusBookId(2), and hasMore follows
        // readableMore true.
        val page = (repository.search("heart", 2) as Result.Success).value
        assertEquals("heart", page.query)
        assertEquals(2, page.page)
        assertTrue(page.hasMore)
        assertEquals(listOf(M2PlusBookId(2)), page.items.map { it.id })

        // The fake returns null here, yet the result is still a Success, with zero items.
        val none = (repository.search("none", 1) as Result.Success).value
        assertFalse(none.hasMore)
        assertEquals(0, none.items.size)
    }
}
