/*
 * Declares Retrofit GETs for the community category listing and for pages of the latest board
 * threads.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Query
import infra.api.pharmacistcommunity.PharmacistCommunityCategoriesJson
import infra.api.pharmacistcommunity.PharmacistCommunityLatestBoardThreadsJson

interface PCommService {
    @GET("/pcomm/v2/all.json?serviceId=1032")
    suspend fun getAll(): PharmacistCommunityCategoriesJson

    /**
     * The argument named offset is sent as page. A null size drops pageSize from the query.
     */
    @GET("/pcomm/v2/latestBoardThreads.json?serviceId=1032")
    suspend fun getLatestBoardThreads(
        @Query("page") offset: Int,
        @Query("pageSize") size: Int?
    ): PharmacistCommunityLatestBoardThreadsJson
}
