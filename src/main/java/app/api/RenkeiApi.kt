/*
 * Two Retrofit GET calls: one fetches every category at once, and the other fetches one category's
 * articles by page number, decoded as CategoryDto.
 */
package app.api

import valrevex.json.CategoryDto
import valrevex.json.ValreVexCategoriesJson
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 地域医療連携関連リクエストAPI。
 */
interface RenkeiApi {
    @GET("renkei/v1/all.json?serviceId=1032")
    suspend fun fetchAll(): ValreVexCategoriesJson

    /**
     * 地域医療協力のカテゴリ別記事一覧を取得。
     */
    @GET("/renkei/v1/articles.json?serviceId=1032")
    suspend fun fetchArticles(
        @Query("categoryId") categoryId: Int,
        @Query("page") page: Int,
    ): CategoryDto
}
