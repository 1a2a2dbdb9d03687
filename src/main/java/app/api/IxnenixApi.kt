/*
 * Retrofit calls for every category and for one category's contents, paged by limit and offset.
 */
package app.api

import ixnenix.json.IxnenixCategoriesJson
import ixnenix.json.IxnenixContentsJson
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * fetchAll: すべてのカテゴリーを取得。
 * fetchContents: カテゴリーごとのページング付きリストを取得。
 */
interface IxnenixApi {
    @GET("/ixnenix/v2/all.json?serviceId=1032")
    suspend fun fetchAll(): IxnenixCategoriesJson

    /**
     * For example, categoryId 3, limit 20 and offset 40 append &categoryId=3&limit=20&offset=40 in
     * that order.
     */
    @GET("/ixnenix/v1/contents.json?serviceId=1032")
    suspend fun fetchContents(
        @Query("categoryId") categoryId: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): IxnenixContentsJson
}
