/*
 * Declares the Retrofit calls for login, public-key download and logout. Login posts a form with
 * the login ID, an encrypted password and a service id, and decodes the reply into
 * LoginResponseJson.
 */
package app.api

import com.m3.app.android.infra.api.model.auth.LoginResponseJson
import okhttp3.ResponseBody
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Field
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * getPublicKey returns the raw ResponseBody instead of a decoded type because it asks for
 * octet-stream, so the caller reads the bytes and must close the body.
 */
internal interface AuthApi {
    /** Auth ログイン */
    @FormUrlEncoded
    @POST("/auth/v1/login")
    suspend fun login(
        @Field("loginId") loginId: String,
        @Field("encryptedPassword") encryptedPassword: String,
        @Field("serviceId") serviceId: Int,
    ): LoginResponseJson

    /** Auth 公開鍵取得 */
    @GET("/auth/v1/public-key.der")
    @Headers("Accept: application/octet-stream")
    suspend fun getPublicKey(): ResponseBody

    /** Auth ログアウト */
    @POST("/auth/v1/logout")
    suspend fun logout()
}
