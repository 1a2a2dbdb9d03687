/*
 * Declares one Retrofit GET that returns this section's full category listing.
 */
package app.api

import app.api.select.SelectCategoriesJson
import retrofit2.http.GET

interface SelectService {
    @GET("/select/v1/all.json?serviceId=1032")
    suspend fun getAll(): SelectCategoriesJson
}
