/*
 * Declares one Retrofit GET that loads this section's full category listing.
 */
package app.api

import app.melrelix.json.MelreLixCategoriesJson
import retrofit2.http.GET

interface PCareerFirstService {
    @GET("/pcareer1st/v1/all.json?serviceId=1032")
    suspend fun getAll(): MelreLixCategoriesJson
}
