/*
 * Retrofit calls for lounge categories, groups and their tags, rules and topics, and the user's
 * profile, nickname, groups, history and notifications. Other calls join, apply to or leave a
 * group, or accept the agreement. Group and topic IDs are Strings here, not Ints. List calls page
 * with offset and limit. Writes are POSTs that carry their parameters in the query string and
 * return Unit, so they succeed only if no HttpException is thrown.
 */
package app.api

import lounge.json.LoungeCategory
import lounge.json.LoungeGroupDetailJson
import lounge.json.LoungeGroupLatestTopicsJson
import lounge.json.LoungeGroupListJson
import lounge.json.LoungeGroupRuleJson
import lounge.json.LoungeGroupTagMasterJson
import lounge.json.LoungeJoiningGroupLatestTopicsJson
import lounge.json.LoungeLatestTopicsJson
import lounge.json.LoungeMyGroupsJson
import lounge.json.LoungeMyHistoryJson
import lounge.json.LoungeMyNicknameProfileJson
import lounge.json.LoungeMyProfileJson
import lounge.json.LoungeNotificationJson
import lounge.json.LoungeTopicJson
import lounge.json.LoungeTopicUrlJson
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoungeApi {

    /**
     * The top-level response is a JSON array, decoded directly into a list of categories.
     */
    @GET("/m3lounge/v1/all.json?serviceId=1032")
    suspend fun fetchAll(): List<LoungeCategory>

    /**
     * マイラウンジのニックネームを登録。
     *
     * @param nickname ニックネーム
     */
    @POST("/m3lounge/v1/myNicknameProfile.json?serviceId=1032")
    suspend fun updateNicknameProfile(@Query("nickname") nickname: String)

    /**
     * Uses the v2 path, as fetchGroupList does; every other call in this interface uses v1.
     */
    @GET("/m3lounge/v2/groupDetail.json?serviceId=1032")
    suspend fun fetchGroupDetail(@Query("groupId") groupId: String): LoungeGroupDetailJson

    /**
     * For example, groupId "g1", offset 20 and limit 10 append &groupId=g1&offset=20&limit=10
     * after serviceId.
     */
    @GET("/m3lounge/v1/groupLatestTopics.json?serviceId=1032")
    suspend fun fetchGroupLatestTopics(
        @Query("groupId") groupId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): LoungeGroupLatestTopicsJson

    /**
     * グループ一覧を取得。
     */
    @GET("/m3lounge/v2/groupList.json?serviceId=1032")
    suspend fun fetchGroupList(
        @Query("groupTagId") groupTagId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): LoungeGroupListJson

    @GET("/m3lounge/v1/groupRule.json?serviceId=1032")
    suspend fun fetchGroupRule(@Query("groupId") groupId: String): LoungeGroupRuleJson

    /**
     * Same offset and limit paging as the group topics call, but no groupId is sent.
     */
    @GET("/m3lounge/v1/latestTopics.json?serviceId=1032")
    suspend fun fetchLatestTopics(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): LoungeLatestTopicsJson

    @GET("/m3lounge/v1/joiningGroupLatestTopics.json?serviceId=1032")
    suspend fun fetchJoiningGroupLatestTopics(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
    ): LoungeJoiningGroupLatestTopicsJson

    /**
     * Decoded straight from a top-level JSON array into a list.
     */
    @GET("/m3lounge/v1/groupTagMaster.json?serviceId=1032")
    suspend fun fetchGroupTagMaster(): List<LoungeGroupTagMasterJson>

    @GET("/m3lounge/v1/notification.json?serviceId=1032")
    suspend fun fetchNotification(): LoungeNotificationJson

    @GET("/m3lounge/v1/myProfile.json?serviceId=1032")
    suspend fun fetchMyProfile(): LoungeMyProfileJson

    /**
     * Joins with only groupId. applyForJoinGroup also sends a description, which is
     * percent-encoded into the query string rather than placed in a body.
     */
    @POST("/m3lounge/v1/joinGroup.json?serviceId=1032")
    suspend fun joinGroup(@Query("groupId") groupId: String)

    @GET("/m3lounge/v1/myGroups.json?serviceId=1032")
    suspend fun fetchMyGroups(): LoungeMyGroupsJson

    /**
     * マイラウンジのニックネームを取得。
     */
    @GET("/m3lounge/v1/myNicknameProfile.json?serviceId=1032")
    suspend fun fetchNicknameProfile(): LoungeMyNicknameProfileJson

    @GET("/m3lounge/v1/topicUrl.json?serviceId=1032")
    suspend fun fetchTopicUrl(@Query("topicId") topicId: String): LoungeTopicUrlJson

    /**
     * グループ参加申請を行う。
     *
     * @param groupId グループID
     * @param description 申請文章
     */
    @POST("/m3lounge/v1/applyForJoinGroup.json?serviceId=1032")
    suspend fun applyForJoinGroup(
        @Query("groupId") groupId: String,
        @Query("description") description: String,
    )

    /**
     * グループを退会する。
     *
     * @param groupId グループID
     */
    @POST("/m3lounge/v1/leaveGroup.json?serviceId=1032")
    suspend fun leaveGroup(@Query("groupId") groupId: String)

    /**
     * Another top-level array response, decoded straight into a list of topics.
     */
    @GET("/m3lounge/v1/appTopTopics.json?serviceId=1032")
    suspend fun fetchAppTopTopics(): List<LoungeTopicJson>

    /**
     * Takes no arguments and returns Unit, so only serviceId is sent and a non-2xx status surfaces
     * as an HttpException.
     */
    @POST("/m3lounge/v1/acceptAgreement.json?serviceId=1032")
    suspend fun acceptAgreement()

    /**
     * トピック、コメント履歴取得。
     */
    @GET("/m3lounge/v1/myHistory.json?serviceId=1032")
    suspend fun fetchMyHistory(): LoungeMyHistoryJson
}
