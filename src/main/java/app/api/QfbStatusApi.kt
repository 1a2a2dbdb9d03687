package app.api

import app.infra.customizearea.MemberStatusAnswerAllQfbJson
import retrofit2.http.GET

/**
 * Web API: すべてのQFBの回答状況を取得
 */
internal interface QfbStatusApi {

    /**
     * @see GET /campaign/v1/memberStatusAnswerAllQfb.json
     */
    @GET("/campaign/v1/memberStatusAnswerAllQfb.json?serviceId=1032")
    suspend fun getQfbStatusAll(): MemberStatusAnswerAllQfbJson
}
