package app.api

import app.infra.customizearea.MemberStatusReadAllMessageJson
import retrofit2.http.GET

/**
 * Web API: すべてのメッセージの既読状況を取得
 */
internal interface MessageReadApi {

    /**
     * @see GET /campaign/v1/memberStatusReadAllMessage.json
     */
    @GET("/campaign/v1/memberStatusReadAllMessage.json?serviceId=1032")
    suspend fun readAllMessages(): MemberStatusReadAllMessageJson
}
