/*
 * Tests that the career repository converts fetched categories and caches them. Category id 1
 * becomes CareerCategoryId.ValueOne and other ids become UnknownId. Contents whose detail URL uses
 * an app scheme become AppLink items for the matching ExternalApp, while a web URL becomes a
 * JobPosition. The converted categories are then written to CacheStorage, read back and cleared.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.CareerApi
import career.model.CareerCategoryId
import career.model.CareerListItem
import career.model2.CareerCategoryJson
import career.model2.CareerContentJson
import career.model2.CareerSectionJson
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.externalApp.ExternalApp
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CareerRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * The title just reuses the URL; only detailUrl decides which kind of item a content becomes.
     */
    private fun content(url: String) = CareerContentJson(title = url, detailUrl = Uri.parse(url))

    @Test
    fun appSchemesBecomeAppLinksAndOtherContentsJobPositions() = runBlocking {
        val repository = CareerRepositoryImpl(object : CareerApi {
            override suspend fun getCategories() = listOf(
                CareerCategoryJson(
                    id = 1, name = "career", shortName = "c", readableMore = false,
                    sections = listOf(
                        CareerSectionJson(
                            title = "s", displaySite = null,
                            contents = listOf(content("m3career://top"), content("m3mya://todo"), content("https://www.example/job")),
                        ),
                    ),
                ),
                CareerCategoryJson(id = 7, name = "new", shortName = "n", readableMore = true, sections = emptyList()),
            )
        }, storage)

        val categories = (repository.fetchAllCategories() as Result.Success).value

        // Id 7 is not a known category, so it is kept as UnknownId(7) instead of being dropped.
        assertEquals(listOf<CareerCategoryId>(CareerCategoryId.ValueOne, CareerCategoryId.UnknownId(7)), categories.map { it.id })
        val items = categories[0].sections[0].items
        assertEquals(ExternalApp.career, (items[0] as CareerListItem.AppLink).app)
        assertEquals(ExternalApp.ToDoPlus, (items[1] as CareerListItem.AppLink).app)
        assertTrue(items[2] is CareerListItem.JobPosition)

        // Reading back an equal list shows the cache keeps the converted categories without loss.
        repository.updateCategories(categories)
        assertEquals(categories, repository.getCategoriesCache())
        // Leaves the shared storage empty again.
        repository.clearCategories()
    }
}
