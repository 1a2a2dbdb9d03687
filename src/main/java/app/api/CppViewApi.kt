package app.api

import kotlinx.serialization.json.JsonObject
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Web API: cppViewMulti
 */
internal interface CppViewApi {

    /**
     * @see GET /campaign/v1/cppViewMulti.json
     */
    @GET("/campaign/v1/cppViewMulti.json?serviceId=1032")
    suspend fun getCppViewMulti(
        @Query("displaySiteList") displaySiteCodeList: String,
        @Query("from") from: String,
    ): JsonObject
}
