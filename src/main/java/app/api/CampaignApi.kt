/*
 * Declares the calls for the campaign list and its filter-service list.
 */
package app.api

import campaign.CampaignFilterServiceListJson
import campaign.CampaignListJson
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * In getCampaignList, Retrofit adds one service parameter per list element and omits service or
 * sort when null. Passing null for both sends only the fixed serviceId.
 */
internal interface CampaignApi {
    /**
     * @see GET /campaign/v2/displaySites/app_m3com_v1_campaignlist_01_limited/campaignList.json
     */
    @GET("/campaign/v2/displaySites/app_m3com_v1_campaignlist_01_limited/campaignList.json?serviceId=1032")
    suspend fun getCampaignList(
        @Query("service") serviceCodes: List<String>?,
        @Query("sort") sort: String?,
    ): CampaignListJson

    /**
     * @see GET /campaign/v1/filterServiceList.json
     */
    @GET("/campaign/v1/filterServiceList.json?serviceId=1032")
    suspend fun getFilterServiceList(): CampaignFilterServiceListJson
}
