/*
 * Two Retrofit GET calls whose JSON arrays decode straight into Kotlin lists: one returns every
 * category and the other returns one category's enquetes for a page number, with both values
 * appended after serviceId.
 */
package app.api

import enquete.EnqueteCategoryJson
import enquete.EnqueteJson
import retrofit2.http.GET
import retrofit2.http.Query

interface EnqueteApi {

    /**
     * アンケートのカテゴリー一覧を取得。
     *
     * @return カテゴリ一覧を返す
     */
    @GET("/enquete/v2/categories.json?serviceId=1032")
    suspend fun fetchCategories(): List<EnqueteCategoryJson>

    /**
     * カテゴリー別アンケート一覧を取得。
     *
     * @param categoryId カテゴリID
     * @param page ページ
     */
    @GET("/enquete/v2/enquetes.json?serviceId=1032")
    suspend fun fetchEnquetes(
        @Query("categoryId") categoryId: Int,
        @Query("page") page: Int,
    ): List<EnqueteJson>
}
