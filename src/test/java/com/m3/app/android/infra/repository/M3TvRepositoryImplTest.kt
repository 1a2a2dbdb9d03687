/*
 * Tests M3TvRepositoryImpl against a fixed TvApi. For categories, nextOffset follows the number of
 * items while readableMore is set, and is null otherwise. The test also checks the field mapping
 * length to requiredSeconds, and paging through fetchListItems, where only offset 0 reports more.
 * The second test round-trips saved categories through CacheStorage until they are cleared.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.TvApi
import app.api.m3tv.M3TvCategoriesJson
import app.api.m3tv.M3TvCategoryJson
import app.api.m3tv.M3TvContentJson
import app.api.m3tv.M3TvContentsJson
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.m3tv.model.M3TvCategoryId
import com.m3.app.android.domain.m3tv.model.M3TvContentId
import com.m3.app.android.infra.local.CacheStorage
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class M3TvRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Only the id varies. length 90 is asserted later as requiredSeconds.
     */
    private fun content(id: Int) = M3TvContentJson(
        id = id,
        name = "video $id",
        thumbnailUrl = Uri.parse("https://www.example/$id.png"),
        length = 90,
        speakerName = "speaker",
        articleUrl = Uri.parse("https://www.example/$id"),
        publishedAt = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
    )

    /**
     * Category 3 has two videos and more to read; category 6 has one video and nothing more.
     */
    private val api = object : TvApi {
        override suspend fun fetchAll() = M3TvCategoriesJson(
            listOf(
                M3TvCategoryJson(3, "recent", "r", readableMore = true, contents = listOf(content(1), content(2))),
                M3TvCategoryJson(6, "popular", "p", readableMore = false, contents = listOf(content(3))),
            ),
        )

        // Only offset 0 reports readableMore, and each call returns one video whose id is 10 +
        // offset.
        override suspend fun fetchContents(categoryId: Int, offset: Int, limit: Int) =
            M3TvContentsJson(readableMore = offset == 0, contents = listOf(content(10 + offset)))
    }

    @Test
    fun theNextOffsetFollowsTheItemsWhileTheServerHasMore() = runBlocking {
        val repository = M3TvRepositoryImpl(api, storage)

        val categories = (repository.fetchAllCategories() as Result.Success).value
        // The first category has readableMore with 2 items, giving nextOffset 2. The second has
        // readableMore false, giving null.
        assertEquals(listOf(2, null), categories.map { it.nextOffset })
        assertEquals(M3TvContentId(1), categories[0].items[0].id)
        assertEquals(90, categories[0].items[0].requiredSeconds)

        val first = (repository.fetchListItems(M3TvCategoryId.Recent, 0, 20) as Result.Success).value
        // Offset 0 returns one item, so nextOffset is 1: it follows the item count, not the limit
        // of 20.
        assertEquals(1, first.nextOffset)
        // At offset 1 the fake reports no more items, so nextOffset is null.
        val last = (repository.fetchListItems(M3TvCategoryId.Recent, 1, 20) as Result.Success).value
        assertNull(last.nextOffset)
    }

    @Test
    fun savedCategoriesAreReadBackUntilCleared() = runBlocking {
        val repository = M3TvRepositoryImpl(api, storage)
        val categories = (repository.fetchAllCategories() as Result.Success).value
        // The categories fetched from the fake are saved as they are, and must read back equal.
        repository.saveCategories(categories)
        assertEquals(categories, repository.loadSavedCategories())
        repository.clearSavedCategories()
        assertNull(repository.loadSavedCategories())
    }
}
