package app.api

import app.dailymission.DailyMissionDailyMissionJson
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Web API: デイリーミッション
 */
interface DailyMissionApi {

    /** デイリーミッション達成 */
    @POST("/dailymission/v1/finish.json?serviceId=1032")
    suspend fun postFinish(
        @Query("service") serviceCode: String,
    )

    /** デイリーミッションの項目を取得 */
    @GET("/dailymission/v1/mission.json?serviceId=1032")
    suspend fun getMission(): DailyMissionDailyMissionJson
}
