/*
 * Retrofit endpoints for the footer, per-service permissions, user info, the app update notice and
 * posting an opinion. Each path starts with a slash, so it resolves from the base URL's host root.
 * Each @Query value is appended after the fixed serviceId in parameter order, so
 * fetchAppUpdateNotice(5, 30) adds &appVersion=5&osVersion=30. For fetchPermissions the caller
 * joins the IDs itself, for example listOf(3, 7).joinToString(",") gives "3,7".
 */
package app.api

import app.infra.json.AppUpdateNoticeJson
import app.infra.json.CommonFootersJson
import app.infra.json.UserJson
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * postOpinion sends its text form-encoded in the request body rather than the URL, and it returns
 * Unit, so success means only that no HttpException was thrown.
 */
interface ComAppApi {
    /**
     * 共通フッター取得
     *
     * @return 共通フッター取得MODEL。
     */
    @GET("/m3comapp/v5/commonFooter.json?serviceId=1032&campaignDisplaySite=app_m3com_campaignTab_limited")
    suspend fun fetchCommonFooter(): CommonFootersJson

    /**
     * サービス毎の権限取得。
     *
     * @param serviceIds カンマ区切り文字列。
     * @return サービスID一覧。
     */
    @GET("/m3comapp/v2/permissions.json?serviceId=1032")
    suspend fun fetchPermissions(
        @Query("serviceIds") serviceIds: String, // n個分のカンマ区切り文字列
    ): List<Int>

    /**
     * ユーザー情報の取得。
     *
     * @return ユーザー情報MODEL。
     */
    @GET("/m3comapp/v1/userInfo.json?serviceId=1032")
    suspend fun fetchUserInfo(): UserJson

    /**
     * 意見を送信
     */
    @FormUrlEncoded
    @POST("/m3comapp/v1/opinion.json?serviceId=1032")
    suspend fun postOpinion(@Field("body") body: String)

    /**
     * アプリのバージョンアップ案内情報取得。
     *
     * @return アプリバージョンアップ案内APIモデル。
     */
    @GET("/m3comapp/v1/appUpdateNotice.json?serviceId=1032")
    suspend fun fetchAppUpdateNotice(
        @Query("appVersion") appVersion: Int,
        @Query("osVersion") osVersion: Int,
    ): AppUpdateNoticeJson
}
