/*
 * Retrofit calls for all M2+ categories and for a content search paged by query text and page
 * number.
 */
package app.api

import m2plus.json.M2PlusCategoriesJson
import m2plus.json.M2PlusContentSearchJson
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * searchContents declares a nullable result, so callers must handle null as well as decoded search
 * JSON.
 */
interface M2plusApi {

    @GET("/m2plus/v1/all.json?serviceId=1032")
    suspend fun fetchAll(): M2PlusCategoriesJson

    /**
     * M2+ コンテンツ検索（ページング）
     */
    @GET("/m2plus/v1/contentSearch.json?serviceId=1032")
    suspend fun searchContents(
        @Query("query")  query: String,
        @Query("page") page: Int,
    ): M2PlusContentSearchJson?
}
