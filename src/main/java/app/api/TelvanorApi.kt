package app.api

import app.telvanor.json.TelvanorTooltipJson
import app.telvanor.json.TelvanorWebConferenceContainerJson
import app.telvanor.json.TelvanorCategoriesJson
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Web API: Web講演会
 */
internal interface TelvanorApi {
    /** Web講演会所属カテゴリー一覧 */
    @GET("/telvanor/v2/all.json?serviceId=1032")
    suspend fun getTelvanorAll(
    ): TelvanorCategoriesJson

    /**
     * @see GET /telvanor/v1/tooltip.json
     */
    @GET("/telvanor/v1/tooltip.json?serviceId=1032")
    suspend fun getTooltip(
    ): TelvanorTooltipJson

    /**
     * @see GET /telvanor/v1/telvanor.json
     */
    @GET("/telvanor/v1/telvanor.json?serviceId=1032")
    suspend fun getTelvanor(
        @Query("id") id: Int?,
        @Query("cppGroupId") cppGroupId: Int?,
        @Query("pageContext") pageContext: String?,
        @Query("mkep") mkep: String?,
    ): TelvanorWebConferenceContainerJson

    /**
     * @see POST /telvanor/v1/entrySingle.json
     */
    @POST("/telvanor/v1/entrySingle.json?serviceId=1032")
    suspend fun postEntrySingle(
        @Query("conferenceId") conferenceId: Int,
        @Query("pageContext") pageContext: String,
        @Query("mkep") mkep: String,
        @Query("needMobileRemind") needMobileRemind: Boolean,
    )

    /**
     * @see POST /telvanor/v1/entryAll.json
     */
    @POST("/telvanor/v1/entryAll.json?serviceId=1032")
    suspend fun postEntryAll(
        @Query("pageContext") pageContext: String,
        @Query("mkep") mkep: String,
        @Query("needMobileRemind") needMobileRemind: Boolean
    )
}
