/*
 * Declares Retrofit GETs for news: a grouped listing capped by size, a single article, and one
 * category's article headers paged by beforeArticleId.
 */
package app.api

import api.news.NewsArticleHeadersJson
import api.news.NewsArticleJson
import api.news.NewsCategoriesJson
import retrofit2.http.GET
import retrofit2.http.Query

interface NewsService {
    @GET("/news/v3/all.json?serviceId=1032")
    suspend fun getAllNews(
        @Query("size") size: Int
    ): NewsCategoriesJson

    @GET("/news/v1/article.json?serviceId=1032")
    suspend fun getArticle(@Query("articleId") articleId: Int): NewsArticleJson

    /**
     * All three arguments are non-null Ints and are always sent, so a first page still needs some
     * beforeArticleId value.
     */
    @GET("/news/v2/articles.json?serviceId=1032")
    suspend fun getArticles(
        @Query("categoryId") categoryId: Int,
        @Query("size") size: Int,
        @Query("beforeArticleId") beforeArticleId: Int
    ): NewsArticleHeadersJson
}
