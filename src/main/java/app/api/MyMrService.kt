/*
 * Declares the Retrofit calls for the dorranex message endpoints. The reads cover all categories,
 * one category's messages, one mrId's message list and one message's detail. The form POSTs
 * register one or several mrIds. Each path version (v1, v2, v3, v5, v11) is fixed in its own
 * annotation, so changing one endpoint leaves the others untouched. Nullable String arguments are
 * left out of the query or form body when null, so a caller omits a parameter by passing null
 * rather than an empty string.
 */
package app.api

import api.model.dorranex.DorranexCategoriesJson
import api.model.dorranex.DorranexCategoryMessagesJson
import api.model.dorranex.DorranexMessageDetailResponseJson
import api.model.dorranex.DorranexMrMessagesJson
import api.model.dorranex.DorranexRecommendMessageJson
import api.model.dorranex.DorranexRegisteredMrIdsJson
import api.model.dorranex.DorranexWelcomeMessageJson
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Field
import retrofit2.http.Query

interface MyMrService {
    @GET("/dorranex/spapp/v11/allCategoryMessages.json?serviceId=1032")
    suspend fun getAllCategoryMessages(): DorranexCategoriesJson

    /**
     * Sends a form-encoded body. The server sees only the annotation names: referer goes out as
     * registeredFrom and mkepCookie as mkep, a form field rather than a Cookie header.
     */
    @FormUrlEncoded
    @POST("/dorranex/spapp/v1/registerMyMr.json?serviceId=1032")
    suspend fun registerMyMr(
        @Field("clientId") clientId: String,
        @Field("registeredFrom") referer: String?,
        @Field("pageContext") pageContext: String?,
        @Field("mkep") mkepCookie: String?
    ): DorranexWelcomeMessageJson

    /**
     * messageBodyId and messageType are required. mrId, pageContext, mkep and displaySite are
     * dropped from the query when null.
     */
    @GET("/dorranex/spapp/v2/message.json?serviceId=1032")
    suspend fun getMessageDetail(
        @Query("mrId") mrId: String?,
        @Query("messageBodyId") messageBodyId: String,
        @Query("messageType") messageType: String,
        @Query("pageContext") pageContext: String?,
        @Query("mkep") mkepCookie: String?,
        @Query("displaySite") displaySiteCookie: String?
    ): DorranexMessageDetailResponseJson

    @GET("/dorranex/spapp/v5/categoryMessages.json?serviceId=1032")
    suspend fun getCategoryMessages(
        @Query("categoryId") categoryId: Int,
        @Query("dorranexMessageHeaderId") dorranexMessageHeaderId: String?,
        @Query("myDorranexMessageHeaderId") myDorranexMessageHeaderId: String?
    ): DorranexCategoryMessagesJson

    /**
     * A null receiveTime or myDorranexMessageHeaderId removes that parameter from the query.
     */
    @GET("/dorranex/spapp/v3/mrMessageList.json?serviceId=1032")
    suspend fun getMrMessageList(
        @Query("mrId") mrId: String,
        @Query("messageType") messageType: String,
        @Query("receiveTime") receiveTime: String?,
        @Query("myDorranexMessageHeaderId") myDorranexMessageHeaderId: String?
    ): DorranexMrMessagesJson

    /**
     * deletedOk is a non-null String, so the deletedOK field is always sent, unlike the nullable
     * fields beside it.
     */
    @FormUrlEncoded
    @POST("/dorranex/spapp/v1/registerMr.json?serviceId=1032")
    suspend fun registerMr(
        @Field("mrId") mrId: String,
        @Field("registeredFrom") referer: String?,
        @Field("deletedOK") deletedOk: String,
        @Field("pageContext") pageContext: String?,
        @Field("mkep") mkepCookie: String?
    ): DorranexRecommendMessageJson

    /**
     * Each element of mrIds becomes its own repeated mrId field, and an empty list sends none.
     * includeVdetail is written as true or false.
     */
    @FormUrlEncoded
    @POST("/dorranex/spapp/v1/registerAllMr.json?serviceId=1032")
    suspend fun registerAllMr(
        @Field("mrId") mrIds: List<String>,
        @Field("pageContext") context: String?,
        @Field("mkep") mkepCookie: String?,
        @Field("includeVdetail") includeVdetail: Boolean
    ): DorranexRegisteredMrIdsJson
}
