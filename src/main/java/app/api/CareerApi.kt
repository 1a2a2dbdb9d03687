/*
 * Fetches the career category list. A non-2xx status throws rather than yielding an empty list.
 */
package app.api

import career.model2.CareerCategoryJson
import retrofit2.http.GET

internal interface CareerApi {
    /**
     * @see GET /career/v2/categories.json
     */
    @GET("/career/v2/categories.json?serviceId=1032")
    suspend fun getCategories(): List<CareerCategoryJson>
}
