/*
 * Declares the Retrofit calls behind the community feature: reading top content, categories,
 * topics, paged comments, nicknames, blocked users and activity, and sending recommendations,
 * oppositions, abuse reports, blocks, view records, topics and comments. getAll and getTopics
 * return raw JsonElement lists that the caller parses; the other reads decode into dedicated Json
 * types. Writes take two shapes: form posts for ids and short text, and multipart posts for
 * postTopic and postCommentToComment, where the caller builds every part as a RequestBody,
 * including serviceId and source. Each method is a suspend call that throws on a non-2xx status.
 */
package app.api

import app.community.json.CommunityBlockedUserJson
import app.community.json.CommunityActivitySummaryJson
import app.community.json.CommunityCategoryContainerJson
import app.community.json.CommunityCommentsAndNewsArticleJson
import app.community.json.CommunityHighlightTopicsJson
import app.community.json.CommunityNicknameJson
import app.community.json.CommunityNicknamesJson
import app.community.json.CommunityPermissionsAndVotesContainerJson
import app.community.json.CommunityPostableCategoryJson
import app.community.json.CommunitySearchJson
import app.community.json.CommunityTopicContainerJson
import app.community.json.PostTopicResponseJson
import kotlinx.serialization.json.JsonElement
import okhttp3.RequestBody
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * getCommentPermissionsAndVotes and postCommentViewRecord take their id lists as one pre-joined
 * String, so the caller picks the separator. searchComments maps its size argument onto pageSize.
 * In the multipart posts, Retrofit adds the named parts first and then the PartMap entries under
 * their map keys; a null campaignId part in postTopic is skipped. Blocking and unblocking share
 * one path: POST sends nicknameId as a form field, while DELETE, which has no request body in
 * Retrofit, sends it as a query parameter. The view-record and news-comment posts carry source in
 * the URL instead of a part.
 */
internal interface CommunityApi {

    /**
     * コミュニティTOP
     * @see GET /comm/v2/all.json
     */
    @GET("/comm/v2/all.json?serviceId=1032")
    suspend fun getAll(): List<JsonElement>

    /**
     * コミュニティカテゴリ
     * @see GET /comm/v1/category.json
     */
    @GET("/comm/v1/category.json?serviceId=1032")
    suspend fun getCategory(@Query("topicId") topicId: Int): CommunityCategoryContainerJson

    /**
     * トピック一覧
     * @see GET /comm/v1/topics.json
     */
    @GET("/comm/v1/topics.json?serviceId=1032")
    suspend fun getTopics(
        @Query("categoryId") categoryId: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): List<JsonElement>

    /**
     * トピック詳細取得
     * @see GET /comm/v1/topic.json
     */
    @GET("/comm/v1/topic.json?serviceId=1032")
    suspend fun getTopic(
        @Query("topicId") topicId: Int
    ): CommunityTopicContainerJson

    /**
     * コメントを取り消す
     * @see POST /comm/v1/commentCancel.json
     */
    @FormUrlEncoded
    @POST("/comm/v1/commentCancel.json?serviceId=1032")
    suspend fun cancelComment(
        @Field("commentId") commentId: Int
    )


    /**
     * コメントへのコメント投稿
     * @see POST  /comm/v3/commentToComment.json
     */
    @Multipart
    @POST("/comm/v3/commentToComment.json")
    suspend fun postCommentToComment(
        @Part("serviceId") serviceId: RequestBody,
        @Part("source") source: RequestBody,
        @Part("sid") sid: RequestBody,
        @Part("commentId") commentId: RequestBody,
        @Part("body") body: RequestBody,
        @Part("nickname") nickname: RequestBody,
        @Part("alreadyRegistered") alreadyRegistered: RequestBody,
        @Part("subscriptionEnabled") subscriptionEnabled: RequestBody,
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
    )

    /**
     * コミュニティコメント取得
     * @see GET /comm/v1/comments.json?serviceId=1032
     */
    @GET("/comm/v1/comments.json?serviceId=1032")
    suspend fun getComments(
        @Query("topicId") topicId: Int,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): CommunityCommentsAndNewsArticleJson

    /**
     * OKを送信する
     * @see POST /comm/v1/recommend.json
     */
    @FormUrlEncoded
    @POST("/comm/v1/recommend.json?serviceId=1032")
    suspend fun postRecommend(@Field("commentId") commentId: Int)

    /**
     * コミュニティ記事閲覧履歴
     * @see POST  /comm/v1/newsArticleViewRecord.json
     */
    @FormUrlEncoded
    @POST("/comm/v1/newsArticleViewRecord.json?serviceId=1032&source=m3comapp_android")
    suspend fun postNewsArticleViewRecord(@Field("newsArticleId") newsArticleId: Int)


    /**
     * 投稿可能なカテゴリ一覧
     * @see GET /comm/v1/postableCategories.json
     */
    @GET("/comm/v1/postableCategories.json?serviceId=1032")
    suspend fun getPostableCategories(): List<CommunityPostableCategoryJson>


    /**
     * コメントへの投票権を取得(v2)
     * @see GET /comm/v2/commentPermissionsAndVotes.json?serviceId=1032
     */
    @GET("/comm/v2/commentPermissionsAndVotes.json?serviceId=1032")
    suspend fun getCommentPermissionsAndVotes(
        @Query("commentIds") commentIds: String
    ): CommunityPermissionsAndVotesContainerJson

    /**
     * ブロック済みの一覧を取得
     * @see GET /comm/v1/blockedUsers.json?serviceId=1032
     */
    @GET("/comm/v1/blockedUsers.json?serviceId=1032")
    suspend fun getBlockedUsers(): List<CommunityBlockedUserJson>

    /**
     * ハイライトトピック一覧
     * @see GET /comm/v1/highlightTopics.json
     */
    @GET("/comm/v1/highlightTopics.json?serviceId=1032")
    suspend fun getHighlightTopics(
        @Query("topicId") topicId: Int
    ): CommunityHighlightTopicsJson

    /**
     * ニックネームを取得する
     * @see GET /comm/v1/nickname.json
     */
    @GET("/comm/v1/nickname.json?serviceId=1032")
    suspend fun getNickname(
        @Query("topicId") topicId: Int
    ): CommunityNicknameJson

    /**
     * ニックネーム一覧
     * @see GET /comm/v1/nicknames.json
     */
    @GET("/comm/v1/nicknames.json?serviceId=1032")
    suspend fun getNicknames(): CommunityNicknamesJson

    /**
     * ユーザーをブロック
     * @see POST /comm/v1/blockedUsers.json
     */
    @FormUrlEncoded
    @POST("/comm/v1/blockedUsers.json?serviceId=1032")
    suspend fun postBlockedUser(
        @Field("nicknameId") nicknameId: Int
    )

    /**
     * ブロックを解除
     * @see DELETE /comm/v1/blockedUsers.json
     */
    @DELETE("/comm/v1/blockedUsers.json?serviceId=1032")
    suspend fun deleteBlockedUser(
        @Query("nicknameId") nicknameId: Int
    )

    /**
     * 通報する
     * @see POST /comm/v1/abuse.json
     */
    @FormUrlEncoded
    @POST("/comm/v1/abuse.json?serviceId=1032")
    suspend fun postAbuse(
        @Field("commentId") commentId: Int,
        @Field("reasonKey") reasonKey: Int,
        @Field("body") body: String
    )

    /**
     * 反対を送信する
     * @see POST /comm/v1/oppose.json
     */
    @FormUrlEncoded
    @POST("/comm/v1/oppose.json?serviceId=1032")
    suspend fun postOppose(@Field("commentId") commentId: Int)

    /**
     * トピックを追加
     * @see POST /comm/v3/postTopic.json
     */
    @Multipart
    @POST("/comm/v3/postTopic.json")
    suspend fun postTopic(
        @Part("serviceId") serviceId: RequestBody,
        @Part("source") source: RequestBody,
        @Part("sid") sid: RequestBody,
        @Part("topicGroupId") topicGroupId: RequestBody,
        @Part("title") title: RequestBody,
        @Part("body") body: RequestBody,
        @Part("nickname") nickname: RequestBody,
        @Part("postCampaignId") campaignId: RequestBody?,
        @Part("alreadyRegistered") alreadyRegistered: RequestBody,
        @Part("subscriptionEnabled") subscriptionEnabled: RequestBody,
        @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>,
    ): PostTopicResponseJson

    /**
     * コメント検索
     * @see GET /comm/v1/commentSearch.json
     */
    @GET("/comm/v1/commentSearch.json?serviceId=1032")
    suspend fun searchComments(
        @Query("query") query: String,
        @Query("page") page: Int,
        @Query("pageSize") size: Int
    ): CommunitySearchJson

    /**
     * コメント閲覧履歴を保存
     * @see POST /comm/v1/commentViewRecord.json
     */
    @FormUrlEncoded
    @POST("/comm/v1/commentViewRecord.json?serviceId=1032&source=m3comapp_android")
    suspend fun postCommentViewRecord(
        @Field("commentIds") commentIds: String,
    )

    /**
     * ユーザのアクティビティ情報
     * @see GET /comm/v1/activitySummary.json
     */
    @GET("/comm/v1/activitySummary.json?serviceId=1032")
    suspend fun getActivitySummary(): CommunityActivitySummaryJson

    /**
     * ニュース記事へのコメント投稿
     * @see POST /comm/v2/commentToNewsArticle.json
     */
    @FormUrlEncoded
    @POST("/comm/v2/commentToNewsArticle.json?serviceId=1032&source=m3comapp_android")
    suspend fun postCommentToNewsArticle(
        @Field("sid") sid: String,
        @Field("newsArticleId") newsArticleId: Int,
        @Field("title") title: String,
        @Field("body") body: String,
        @Field("nickname") nickname: String,
        @Field("alreadyRegistered") alreadyRegistered: Boolean,
        @Field("subscriptionEnabled") subscriptionEnabled: Boolean,
    )
}
