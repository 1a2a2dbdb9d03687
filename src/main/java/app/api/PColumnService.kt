/*
 * Declares Retrofit GETs for column articles: a grouped listing capped by size, one article, and
 * one category's headers paged backwards from an article id.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Query
import mitaro.json.MitaRoArticleHeadersJson
import mitaro.json.MitaRoArticleJson
import mitaro.json.MitaRoCategoriesJson

interface PColumnService {
    @GET("/pcolumn/v2/all.json?serviceId=1032")
    suspend fun getAll(
        @Query("size") size: Int
    ): MitaRoCategoriesJson

    @GET("/pcolumn/v1/article.json?serviceId=1032")
    suspend fun getArticle(@Query("articleId") articleId: Int): MitaRoArticleJson

    /**
     * beforeArticleId is nullable here and dropped from the query when null, unlike size and
     * categoryId.
     */
    @GET("/pcolumn/v1/articles.json?serviceId=1032")
    suspend fun getArticles(
        @Query("categoryId") categoryId: Int,
        @Query("beforeArticleId") beforeArticleId: Int?,
        @Query("size") size: Int
    ): MitaRoArticleHeadersJson
}
