package app.api

import api.conference.ConferenceCategoriesJson
import api.conference.ConferenceCommentPermissionsJson
import api.conference.ConferenceCommentsJson
import api.conference.ConferenceDiseasesJson
import api.conference.ConferenceNicknameJson
import api.conference.ConferenceSearchJson
import api.conference.ConferenceSpecialtyCategoryContainerJson
import api.conference.ConferenceTopicJson
import api.conference.ConferenceTopicsJson
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * Web API: 座談会
 */
internal interface ConferenceApi {

    /**
     * 座談会カテゴリ一覧の取得
     * @see GET /conference/v1/all.json
     */
    @GET("/conference/v1/all.json?serviceId=1032")
    suspend fun getAll(): ConferenceCategoriesJson

    /**
     * コメントに対する投票権の取得
     * @see GET /conference/v1/commentPermissions.json
     */
    @GET("/conference/v1/commentPermissions.json?serviceId=1032")
    suspend fun getCommentPermissions(
        @Query("commentIds") commentIds: String
    ): ConferenceCommentPermissionsJson

    /**
     * 座談会コメントの取得
     * @see GET /conference/v1/comments.json
     */
    @GET("/conference/v1/comments.json?serviceId=1032")
    suspend fun getComments(
        @Query("topicId") topicId: Int,
        @Query("page") page: Int,
        @Query("size") size: Int,
    ): ConferenceCommentsJson


    /**
     * ニックネームの取得
     * @see GET /conference/v1/nickname.json
     */
    @GET("/conference/v1/nickname.json?serviceId=1032")
    suspend fun getNickname(
        @Query("topicId") topicId: Int
    ): ConferenceNicknameJson

    /**
     * お題一覧の取得
     * @see GET /conference/v1/topics.json
     */
    @GET("/conference/v1/topics.json?serviceId=1032")
    suspend fun getTopics(
        @Query("categoryId") categoryId: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): ConferenceTopicsJson

    /**
     * お題詳細の取得
     * @see GET /conference/v1/topic.json
     */
    @GET("/conference/v1/topic.json?serviceId=1032")
    suspend fun getTopic(
        @Query("topicId") topicId: Int
    ): ConferenceTopicJson


    /**
     * コメントへのOK！
     * @see POST /conference/v1/recommend.json
     */
    @FormUrlEncoded
    @POST("/conference/v1/recommend.json?serviceId=1032")
    suspend fun postRecommend(
        @Field("commentId") commentId: Int,
    ): Response<Unit>

    /**
     * コメントへのコメント送信
     * @see POST /conference/v1/reply.json
     */
    @Multipart
    @POST("/conference/v1/reply.json")
    suspend fun postReply(
        @Part("serviceId") serviceId: RequestBody,
        @Part("source") source: RequestBody,
        @Part("sid") sid: RequestBody,
        @Part("topicId") topicId: RequestBody,
        @Part("commentId") commentId: RequestBody,
        @Part("title") title: RequestBody,
        @Part("body") body: RequestBody,
        @Part("nickname") nickname: RequestBody,
        @Part("alreadyRegistered") alreadyRegistered: RequestBody,
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @PartMap extraParts: Map<String, @JvmSuppressWildcards RequestBody>,
    )

    /**
     * コメント検索
     * @see GET /conference/v1/commentSearch.json
     */
    @GET("/conference/v1/commentSearch.json?serviceId=1032")
    suspend fun searchComments(
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("pageSize") size: Int
    ): ConferenceSearchJson

    /**
     * お題へのコメント送信
     * @see POST /conference/v1/replyArticle.json
     */
    @Multipart
    @POST("/conference/v1/replyArticle.json")
    suspend fun postReplyArticle(
        @Part("serviceId") serviceId: RequestBody,
        @Part("source") source: RequestBody,
        @Part("sid") sid: RequestBody,
        @Part("topicId") topicId: RequestBody,
        @Part("body") body: RequestBody,
        @Part("nickname") nickname: RequestBody,
        @Part("sendAlertMail") alertMail: RequestBody,
    )

    /**
     * コメント削除
     * @see POST /conference/v1/delete.json
     */
    @FormUrlEncoded
    @POST("/conference/v1/delete.json?serviceId=1032")
    suspend fun deleteComment(
        @Field("commentId") commentId: Int,
    ): Response<Unit>

    /**
     * 専門カテゴリの取得
     * @see GET /conference/v1/specialtyCategory.json
     */
    @GET("/conference/v1/specialtyCategory.json?serviceId=1032")
    suspend fun getSpecialtyCategory(): ConferenceSpecialtyCategoryContainerJson

    /**
     * 通報する
     * @see POST /conference/v1/complain.json
     */
    @FormUrlEncoded
    @POST("/conference/v1/complain.json?serviceId=1032")
    suspend fun postComplain(
        @Field("commentId") commentId: Int,
    ): Response<Unit>

    /**
     * コメント閲覧履歴を保存
     * @see POST /conference/v1/viewRecord.json?source=m3comapp_android
     */
    @FormUrlEncoded
    @POST("/conference/v1/viewRecord.json?serviceId=1032&source=m3comapp_android")
    suspend fun postViewRecord(
        @Field("commentIds") commentIds: String,
    ): Response<Unit>

    /**
     * 疾患一覧の取得
     * @see GET /conference/v1/diseases.json
     */
    @GET("/conference/v1/diseases.json?serviceId=1032")
    suspend fun getDiseases(): ConferenceDiseasesJson

    /**
     * お題の投稿
     * @see POST /conference/v3/postTopic.json
     */
    @Multipart
    @POST("/conference/v3/postTopic.json")
    suspend fun postTopic(
        @Part("serviceId") serviceId: RequestBody,
        @Part("source") source: RequestBody,
        @Part("sid") sid: RequestBody,
        @Part("title") title: RequestBody,
        @Part("body") body: RequestBody,
        @Part("nickname") nickname: RequestBody,
        @Part("alreadyRegistered") alreadyRegistered: RequestBody,
        @Part("er") er: RequestBody,
        @Part("resident") resident: RequestBody,
        @Part("diseaseIds") diseaseIds: RequestBody,
        @Part("alertMail") alertMail: RequestBody,
        @Part("themePickupId") themePickupId: RequestBody?,
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
        @PartMap extraParts: Map<String, @JvmSuppressWildcards RequestBody>,
    )

    /**
     * 通報する
     * @see POST /conference/v1/abuse.json
     */
    @FormUrlEncoded
    @POST("/conference/v1/abuse.json?serviceId=1032")
    suspend fun postAbuse(
        @Field("commentId") commentId: Int,
        @Field("abuseType") abuseType: String,
        @Field("body") body: String,
    ): Response<Unit>
}
