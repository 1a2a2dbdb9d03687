package app.api

import com.m3.app.android.infra.api.model.covid19.Covid19ArticleHeadersJson
import com.m3.app.android.infra.api.model.covid19.Covid19CategoriesJson
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Web API: COVID-19 (the paths and parameters the legacy Covid19Client requests).
 */
internal interface Covid19Api {

    /**
     * All categories with their first items.
     * @see GET /covid19/v1/all.json
     */
    @GET("/covid19/v1/all.json?readableMore=true")
    suspend fun getAll(): Covid19CategoriesJson

    /**
     * Up to size articles of a category, after the article articleId.
     * @see GET /covid19/v1/articles.json
     */
    @GET("/covid19/v1/articles.json")
    suspend fun getArticles(
        @Query("categoryId") categoryId: Int,
        @Query("articleId") articleId: String,
        @Query("size") size: Int,
    ): Covid19ArticleHeadersJson
}
