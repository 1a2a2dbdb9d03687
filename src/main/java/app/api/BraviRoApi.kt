/*
 * Declares Retrofit calls for braviRo categories, paged article headers, single articles, theses
 * and disease-category settings, each path carrying a fixed serviceId. getArticles sends
 * categoryId, size and beforeArticleId together as query parameters.
 */
package app.api

import app.qualevan.BraviRoArticle
import app.qualevan.BraviRoArticleHeadersJson
import app.qualevan.BraviRoCategories
import app.qualevan.BraviRoThesisJson
import model.DiseaseCategoriesJson
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * postDiseaseCategories sends all chosen ids as one form field string that the caller builds. Its
 * Response<Unit> result does not throw on a non-2xx status, so callers check isSuccessful; the
 * other methods throw on such a status.
 */
internal interface BraviRoApi {
    /**
     * @see GET /braviRo/v1/all.json?serviceId=1032
     */
    @GET("/braviRo/v1/all.json?serviceId=1032")
    suspend fun getAll(): BraviRoCategories

    /**
     * @see GET /braviRo/v1/article.json?serviceId=1032
     */
    @GET("/braviRo/v1/article.json?serviceId=1032")
    suspend fun getArticle(
        @Query("articleId") articleId: Int,
    ): BraviRoArticle

    /**
     * @see GET /braviRo/v1/articles.json?serviceId=1032
     */
    @GET("/braviRo/v1/articles.json?serviceId=1032")
    suspend fun getArticles(
        @Query("categoryId") categoryId: Int,
        @Query("size") size: Int,
        @Query("beforeArticleId") beforeArticleId: Int,
    ): BraviRoArticleHeadersJson

    /**
     * @see GET /braviRo/v1/thesis.json?serviceId=1032
     */
    @GET("/braviRo/v1/thesis.json?serviceId=1032")
    suspend fun getThesis(
        @Query("thesisId") thesisId: Int,
    ): BraviRoThesisJson

    /**
     * @see GET /braviRo/v1/diseaseCategories.json
     */
    @GET("/braviRo/v1/diseaseCategories.json?serviceId=1032")
    suspend fun getDiseaseCategories(): DiseaseCategoriesJson

    /**
     * @see POST /braviRo/v1/diseaseCategories.json
     */
    @FormUrlEncoded
    @POST("/braviRo/v1/diseaseCategories.json?serviceId=1032")
    suspend fun postDiseaseCategories(
        @Field("diseaseCategoryIds") diseaseCategoryIds: String
    ): Response<Unit>
}
