/*
 * Retrofit calls for every category and for one category's contents, paged by offset and limit.
 */
package app.api

import app.api.m3tv.M3TvCategoriesJson
import app.api.m3tv.M3TvContentsJson
import retrofit2.http.GET
import retrofit2.http.Query

interface TvApi {

    @GET("/m3tv/v1/all.json?serviceId=1032")
    suspend fun fetchAll(): M3TvCategoriesJson

    /**
     * For example, categoryId 2, offset 0 and limit 30 append &categoryId=2&offset=0&limit=30.
     */
    @GET("/m3tv/v1/contents.json?serviceId=1032")
    suspend fun fetchContents(
        @Query("categoryId") categoryId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): M3TvContentsJson
}
