package app.api

import app.adid.AdIdRequestJson
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Web API: 広告ID送信
 */
internal interface AdIdApi {

    /**
     * @see POST /v1/adid
     */
    @POST("/v1/adid")
    suspend fun postAdId(@Body adId: AdIdRequestJson)
}
