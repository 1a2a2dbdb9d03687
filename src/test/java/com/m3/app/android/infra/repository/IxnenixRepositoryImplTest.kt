/*
 * Checks paging and category storage of the Ixnenix repository. The first test records each
 * fetchContents argument triple, and its fake returns a full page only at offset 0. That shows how
 * the page index becomes an item offset and how readableMore follows page fullness. The other two
 * tests use an API that throws on every call and read the stored category flow. The flow is empty
 * after a refresh with nothing saved, and it equals whatever saveCategories stored.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.IxnenixApi
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.ixnenix.model.IxnenixCategory
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.infra.local.CacheStorage
import ixnenix.json.IxnenixContentJson
import ixnenix.json.IxnenixContentsJson
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxnenixRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * The id drives the title, body and URL.
     */
    private fun content(id: Int) = IxnenixContentJson(
        id = id,
        title = "t$id",
        body = "b$id",
        url = Uri.parse("https://www.example/$id"),
        favoriteCount = 0,
        numOfAnswers = 0,
        publishedAt = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
    )

    @Test
    fun pagesAreAskedByItemOffsetAndAFullPageMayHaveMore() = runBlocking {
        val asked = mutableListOf<String>()
        val repository = IxnenixRepositoryImpl(object : IxnenixApi {
            override suspend fun fetchAll() = error("unused")
            override suspend fun fetchContents(categoryId: Int, limit: Int, offset: Int): IxnenixContentsJson {
                asked += "$categoryId $limit $offset"
                // Offset 0 returns exactly limit items; any other offset returns a single item.
                return IxnenixContentsJson(contents = (1..(if (offset == 0) limit else 1)).map(::content))
            }
        }, storage)

        // The arguments are the category, page 0 and page size 2.
        val full = (repository.fetchCategoryItems(IxnenixCategoryId.Lifestyle, 0, 2) as Result.Success).value
        val last = (repository.fetchCategoryItems(IxnenixCategoryId.Lifestyle, 2, 2) as Result.Success).value

        // Lifestyle is sent as category id 1. The offset is page times size: 0 × 2 = 0, then 2 × 2
        // = 4.
        assertEquals(listOf("1 2 0", "1 2 4"), asked)
        assertEquals(2, full.items.size)
        // Two items fill the page size of 2, so more may follow.
        assertTrue(full.readableMore)
        assertEquals(1, last.items.size)
        // One item is fewer than the page size of 2, so this is the last page.
        assertFalse(last.readableMore)
    }

    @Test
    fun storedCategoriesFlowIsEmptyWhenNothingIsSaved() = runBlocking {
        val repository = IxnenixRepositoryImpl(object : IxnenixApi {
            override suspend fun fetchAll() = error("unused")
            override suspend fun fetchContents(categoryId: Int, limit: Int, offset: Int) = error("unused")
        }, storage)
        // fetchAll throws here, yet refreshCategories must return without throwing for the test to
        // continue.
        repository.refreshCategories()
        // The flow's first emission is an empty list when nothing was saved.
        assertEquals(emptyList<Any>(), repository.loadCategories().first())
    }

    /** Saved categories come back as they were (the store's copy of them replaces the loaded ones). */
    @Test
    fun savedCategoriesAreLoadedBack() = runBlocking {
        val repository = IxnenixRepositoryImpl(object : IxnenixApi {
            override suspend fun fetchAll() = error("unused")
            override suspend fun fetchContents(categoryId: Int, limit: Int, offset: Int) = error("unused")
        }, storage)
        val item = IxnenixListItem(
            IxnenixContentId(7), "t7", "b7", Uri.parse("https://www.example/7"), 1, 2,
            ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
        )
        // One category uses a named id and one uses an id built from the raw value 5. Both must
        // come back equal, in order.
        val categories = listOf(
            IxnenixCategory(IxnenixCategoryId.Clinical, "臨床", "臨床", true, 2, listOf(item)),
            IxnenixCategory(IxnenixCategoryId.fromValue(5), "その他", "他", false, 1, emptyList()),
        )

        repository.saveCategories(categories)

        assertEquals(categories, repository.loadCategories().first())
    }
}
