/*
 * Fetches all clinic categories in one GET with a fixed serviceId; a non-2xx status throws.
 */
package app.api

import clinic.api.model.ClinicCategoriesJson
import retrofit2.http.GET

internal interface ClinicApi {

    /**
     * カテゴリ一覧
     * @see GET /clinic/v1/all.json
     */
    @GET("/clinic/v1/all.json?serviceId=1032")
    suspend fun getAll(): ClinicCategoriesJson
}
