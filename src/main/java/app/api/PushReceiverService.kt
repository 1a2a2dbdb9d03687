/*
 * Declares internal Retrofit calls that manage a push receiver and its category preferences.
 * registerReceiver sends a token, while updateReceiver and deleteReceiver address a receiver by
 * its Long receiverId. The preference calls read the categories and set one category's permission
 * state.
 */
package app.api

import com.m3.app.android.infra.api.model.push.PushNotificationCategoriesJson
import com.m3.app.android.infra.api.model.push.PushNotificationReceiverIdJson
import com.m3.app.android.infra.api.model.push.PushNotificationUpdateCategoryPreferenceJson
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.GET

internal interface PushReceiverService {
    @GET("/v1/push/categories.json?serviceId=1032")
    suspend fun getPushCategories(): PushNotificationCategoriesJson

    /**
     * Returns Unit, so no body is read; only an HTTP failure is reported, as an exception.
     */
    @PUT("/pag/v1/receiver.json?serviceId=1032")
    suspend fun updateReceiver(
        @Query("receiverId") receiverId: Long,
        @Query("token") token: String
    )

    /**
     * Both arguments go in the query even on this POST, after the fixed applicationId and name.
     * isDevelopment is written as true or false.
     */
    @POST("/pag/v1/receiver.json?serviceId=1032&applicationId=11&name=m3comapp-android")
    suspend fun registerReceiver(
        @Query("token") token: String,
        @Query("isDevelopment") isDevelopment: Boolean
    ): PushNotificationReceiverIdJson

    /**
     * categoryId and permissionState are query parameters appended after the fixed displayType,
     * not form fields.
     */
    @POST("/v1/push/updateCategoryPreference.json?serviceId=1032&displayType=default")
    suspend fun updateCategoryPreference(
        @Query("categoryId") categoryId: Int,
        @Query("permissionState") permissionState: String,
    ): PushNotificationUpdateCategoryPreferenceJson

    @DELETE("/pag/v1/receiver.json?serviceId=1032")
    suspend fun deleteReceiver(@Query("receiverId") receiverId: Long)
}
