/*
 * Checks loading and saving of disease categories against a fake BraviRo API. The fake records
 * each posted id string, and every call the repository does not need throws. Loading must map each
 * category's id, name and subscription flag in order. Saving must join the ids with commas, and an
 * empty list must post an empty string. A second test turns a socket error into a network failure.
 */
package com.m3.app.android.infra.repository

import app.api.BraviRoApi
import app.domain.DiseaseCategory
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.DiseaseCategoryId
import com.m3.app.android.domain.common.Result
import java.net.SocketException
import kotlinx.coroutines.runBlocking
import model.DiseaseCategoriesJson
import model.DiseaseCategoryJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

class DiseaseCategoryRepositoryImplTest {

    /**
     * The class is open so that a test can override just the category fetch with an anonymous
     * subclass.
     */
    private open class FakeApi : BraviRoApi {
        /**
         * Holds each posted argument in call order.
         */
        val posted = mutableListOf<String>()
        override suspend fun getAll() = error("unused")
        override suspend fun getArticle(articleId: Int) = error("unused")
        override suspend fun getArticles(categoryId: Int, size: Int, beforeArticleId: Int) = error("unused")
        override suspend fun getThesis(thesisId: Int) = error("unused")
        override suspend fun getDiseaseCategories() = DiseaseCategoriesJson(
            listOf(DiseaseCategoryJson(3, "循環器", true), DiseaseCategoryJson(7, "呼吸器", false)),
        )
        /**
         * Always answers success, so saveCategories' result depends only on the repository's own
         * handling.
         */
        override suspend fun postDiseaseCategories(diseaseCategoryIds: String): Response<Unit> {
            posted += diseaseCategoryIds
            return Response.success(Unit)
        }
    }

    @Test
    fun categoriesKeepTheirSubscriptionAndSavedIdsGoCommaJoined() = runBlocking {
        val api = FakeApi()
        val repository = DiseaseCategoryRepositoryImpl(api)

        // Both JSON entries map one-to-one, keeping their order and their true/false subscription
        // flags.
        assertEquals(
            Result.Success(listOf(DiseaseCategory(DiseaseCategoryId(3), "循環器", true), DiseaseCategory(DiseaseCategoryId(7), "呼吸器", false))),
            repository.loadCategories(),
        )
        // Ids 3 and 12 are posted as "3,12". Id 12 is not among the loaded categories and is still
        // sent.
        assertEquals(Result.Success(Unit), repository.saveCategories(listOf(DiseaseCategoryId(3), DiseaseCategoryId(12))))
        repository.saveCategories(emptyList())
        // Two saves were made, so two strings are recorded; the empty list became "".
        assertEquals(listOf("3,12", ""), api.posted)
    }

    @Test
    fun aNetworkErrorBecomesANetworkFailure() = runBlocking {
        val repository = DiseaseCategoryRepositoryImpl(object : FakeApi() {
            // The SocketException is thrown from the suspend call. The repository must wrap it as
            // AppException.Network.
            override suspend fun getDiseaseCategories() = throw SocketException()
        })
        assertTrue((repository.loadCategories() as Result.Failure).cause is AppException.Network)
    }
}
