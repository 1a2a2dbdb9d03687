/*
 * Retrofit calls for mslkun categories, single and bulk registration, message lists and single
 * messages. Registration sends registerFrom and clientId form-encoded in the body. Message lists
 * page with two cursors, beforeMessageBodyId and beforeSendTime. Each cursor is omitted from the
 * URL when null, so a first page can pass both as null.
 */
package app.api

import app.obrivio.json.ObrivioCategoriesJson
import app.obrivio.json.ObrivioMessageJson
import app.obrivio.json.ObrivioMessagesJson
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MslkunApi {

    /**
     * mslkunカテゴリ一覧取得
     */
    @GET("/mslkun/v3/all.json?serviceId=1032")
    suspend fun fetchAll(@Query("size") size: Int): ObrivioCategoriesJson

    /**
     * mslkun登録
     */
    @FormUrlEncoded
    @POST("/mslkun/v1/register.json?serviceId=1032")
    suspend fun registerMsl(
        @Field("registerFrom") registerFrom: String,
        @Field("clientId") clientId: Int,
    ): ObrivioMessageJson

    /**
     * Takes no parameters and returns Unit, so only serviceId goes in the URL and success means no
     * HttpException was thrown.
     */
    @POST("/mslkun/v1/bulkRegisterMsls.json?serviceId=1032")
    suspend fun bulkRegisterMsls()

    /**
     * mslkunメッセージ一覧取得
     */
    @GET("/mslkun/v2/messages.json?serviceId=1032")
    suspend fun fetchMessages(
        @Query("categoryId") categoryId: Int,
        @Query("size") size: Int,
        @Query("beforeMessageBodyId") beforeMessageBodyId: String?,
        @Query("beforeSendTime") beforeSendTime: String?,
    ): ObrivioMessagesJson


    /**
     * Only messageBodyId and serviceType are always sent. A null pageContext, mkep or displaySite
     * is left out of the URL, and the result is declared nullable.
     */
    @GET("/mslkun/v2/message.json?serviceId=1032")
    suspend fun fetchMessage(
        @Query("messageBodyId") messageBodyId: String,
        @Query("serviceType") serviceType: String,
        @Query("pageContext") pageContext: String?,
        @Query("mkep") mkep: String?,
        @Query("displaySite") displaySite: String?,
    ): ObrivioMessageJson?
}
