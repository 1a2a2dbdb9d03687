/*
 * Retrofit calls that list every category, page through one category's articles by page number,
 * and fetch one article by its string uid.
 */
package app.api

import app.elravel.dto.ElraVelArticleJson
import app.elravel.dto.ElraVelCategoriesJson
import app.elravel.dto.ElraVelCategoryJson
import retrofit2.http.GET
import retrofit2.http.Query

interface ElraVelApi {
    @GET("/elravel/v1/all.json?serviceId=1032")
    suspend fun fetchAll(): ElraVelCategoriesJson

    /**
     * For example, categoryId 4 and page 2 append &categoryId=4&page=2 after serviceId.
     */
    @GET("/elravel/v1/articles.json?serviceId=1032")
    suspend fun fetchArticles(
        @Query("categoryId") categoryId: Int,
        @Query("page") page: Int,
    ): ElraVelCategoryJson

    @GET("/elravel/v1/article.json?serviceId=1032")
    suspend fun fetchArticle(
        @Query("uid") uid: String,
    ): ElraVelArticleJson
}
