/*
 * Declares Retrofit suspend GET calls for the CyteVan endpoints. Each path already carries the
 * fixed serviceId query, so no call takes arguments. Retrofit supplies the implementation. Each
 * call suspends until the body is decoded into its declared type, or throws when the request
 * fails.
 */
package app.api

import kotlinx.serialization.json.JsonElement
import app.cytevan.api.CyteVanActionJson
import app.cytevan.api.CyteVanM3PointJson
import app.cytevan.api.CyteVanMemberStatusJson
import retrofit2.http.GET

/**
 * Several endpoints decode a top-level JSON array straight into List<JsonElement>.
 */
interface CyteVanService {
    @GET("/cytevan/v1/pickupPrizes.json?serviceId=1032")
    suspend fun getPickupPrizes(): List<JsonElement>

    /**
     * getAction, getMemberStatus and getM3Point decode into typed classes. The other five calls
     * return raw elements, and the caller must read their structure itself.
     */
    @GET("/cytevan/v1/action.json?serviceId=1032")
    suspend fun getAction(): CyteVanActionJson

    @GET("/cytevan/v1/recentExchangePrizes.json?serviceId=1032")
    suspend fun getRecentExchangePrizes(): List<JsonElement>

    @GET("/cytevan/v1/prizeCategoryGroups.json?serviceId=1032")
    suspend fun getPrizeCategoryGroups(): List<JsonElement>

    @GET("/cytevan/v1/memberStatus.json?serviceId=1032")
    suspend fun getMemberStatus(): CyteVanMemberStatusJson

    @GET("/cytevan/v1/m3point.json?serviceId=1032")
    suspend fun getM3Point(): CyteVanM3PointJson

    @GET("/cytevan/v1/itemKindSpecials.json?serviceId=1032")
    suspend fun getItemKindSpecials(): List<JsonElement>

    @GET("/cytevan/v1/accumulateActions.json?serviceId=1032")
    suspend fun getAccumulateActions(): List<JsonElement>
}
