/*
 * Checks SelectRepositoryImpl against a fake SelectService. The tests cover the mapping of
 * categories, the category cache kept in CacheStorage, and that a server error becomes
 * AppException.Api.Server. The category helper builds each category with one content whose id,
 * title, icon, URL and note are derived from the category id, so each mapped value can be traced
 * to its source.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.SelectService
import app.api.select.SelectCategoriesJson
import app.api.select.SelectCategoryJson
import app.api.select.SelectContentJson
import app.select.model.SelectCategoryId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class SelectRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * readableMore is true only for id 0, and the content id is 10 plus the category id, so id 7
     * gives content 17.
     */
    private fun category(id: Int) = SelectCategoryJson(
        id = id,
        name = "name$id",
        shortName = "short$id",
        readableMore = id == 0,
        contents = listOf(
            SelectContentJson(
                id = 10 + id,
                title = "title$id",
                icon = Uri.parse("https://img.example/$id.png"),
                url = Uri.parse("https://www.example/$id"),
                note = "note$id",
            ),
        ),
    )

    @Test
    fun categoriesAreMappedFromTheResponseAndCachedUntilCleared() = runBlocking {
        val repository = SelectRepositoryImpl(object : SelectService {
            override suspend fun getAll() = SelectCategoriesJson(listOf(category(0), category(7)))
        }, storage)

        val categories = (repository.getCategories() as Result.Success).value
        // Id 0 is the unspecified category; any other id is kept as it is.
        assertEquals(SelectCategoryId.Unspecified, categories[0].id)
        // An id other than 0 keeps its number, here 7.
        assertEquals(7, categories[1].id.value)
        assertEquals(listOf("title7"), categories[1].items.map { it.title })
        // The content's url arrives on the mapped item as detailUrl.
        assertEquals(Uri.parse("https://www.example/7"), categories[1].items[0].detailUrl)

        // Clearing first makes the null check independent of whatever the shared storage held
        // before.
        repository.clearCategories()
        assertNull(repository.loadCategories())
        repository.updateCategories(categories)
        // loadCategories returns a list equal to the one passed to updateCategories; clearing
        // again brings back null.
        assertEquals(categories, repository.loadCategories())
        repository.clearCategories()
        assertNull(repository.loadCategories())
    }

    @Test
    fun aServerErrorBecomesAFailure() = runBlocking {
        val repository = SelectRepositoryImpl(object : SelectService {
            // Every call to getAll fails with an HttpException carrying a 503 status and an empty
            // body.
            override suspend fun getAll(): SelectCategoriesJson =
                throw HttpException(Response.error<Any>(503, "".toResponseBody()))
        }, storage)
        val result = repository.getCategories()
        // A 503 is expected to be mapped to the Server subtype of AppException.Api.
        assertTrue((result as Result.Failure).cause is AppException.Api.Server)
    }
}
