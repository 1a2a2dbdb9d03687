/*
 * Retrofit call that puts a display-site value, URL-encoded, into the path as one segment and
 * decodes the modal JSON it returns.
 */
package app.api

import app.modal.ModalContentJson
import retrofit2.http.GET
import retrofit2.http.Path

interface CampaignApi2 {
    /**
     * モーダル API.
     * @param displaySite 表示サイト
     */
    @GET("/campaign/v1/{displaySite}/modal.json?serviceId=1032")
    suspend fun fetchModal(
        @Path("displaySite") displaySite: String,
    ): ModalContentJson
}
