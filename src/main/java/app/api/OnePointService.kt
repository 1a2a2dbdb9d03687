/*
 * Declares Retrofit GETs for the one-point detail endpoints: a category listing, per-category
 * pages after lastDetailId, single details and read status. Two of the calls declare nullable
 * return types.
 */
package app.api

import api.onepointdetail.OnePointDetailCategoriesJson
import api.onepointdetail.OnePointDetailCategoryDetailsJson
import api.onepointdetail.OnePointDetailDetailJson
import api.onepointdetail.OnePointDetailSpReadStatusJson
import app.infra.customizearea.CustomizeAreaJson
import retrofit2.http.GET
import retrofit2.http.Query

interface OnePointService {
    @GET("/onepoint/v1/all.json?serviceId=1032")
    suspend fun getAll(): OnePointDetailCategoriesJson

    /**
     * The nullable return type lets the call resolve to null when the response has no body,
     * instead of failing. from is omitted from the query when null.
     */
    @GET("/onepoint/v1/byNameAdditional.json?serviceId=1032")
    suspend fun getByNameAdditional(
        @Query("detailId") detailId: Int,
        @Query("from") from: String?
    ): CustomizeAreaJson?

    @GET("/onepoint/v1/spReadStatus.json?serviceId=1032")
    suspend fun getSpReadStatus(): OnePointDetailSpReadStatusJson

    /**
     * Also nullable. lastDetailId is always sent, so the caller must pick a starting value for the
     * first page.
     */
    @GET("/onepoint/v1/category.json?serviceId=1032")
    suspend fun getCategory(
        @Query("categoryId") categoryId: Int,
        @Query("lastDetailId") lastDetailId: Int
    ): OnePointDetailCategoryDetailsJson?

    @GET("/onepoint/v1/detail.json?serviceId=1032")
    suspend fun getDetail(
        @Query("detailId") detailId: Int,
        @Query("pageContext") pageContext: String?,
        @Query("mkep") mkepCookie: String?,
        @Query("displaySite") displaySiteCookie: String?
    ): OnePointDetailDetailJson
}
