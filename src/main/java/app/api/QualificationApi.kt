/*
 * Declares calls for the ninteiyakuzaishi category list and for paged workshop lists per category.
 */
package app.api

import jalbetec.JalbeTecCategoriesJson
import jalbetec.JalbeTecWorkshopsJson
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * getWorkshops sends a category and page number but no size, so the page length is not set here.
 */
internal interface QualificationApi {
    /**
     * @see GET /ninteiyakuzaishi/v1/all.json
     */
    @GET("/ninteiyakuzaishi/v1/all.json?serviceId=1032")
    suspend fun getAll(): JalbeTecCategoriesJson

    /**
     * @see GET /ninteiyakuzaishi/v1/workshops.json
     */
    @GET("/ninteiyakuzaishi/v1/workshops.json?serviceId=1032")
    suspend fun getWorkshops(
        @Query("categoryId") categoryId: Int,
        @Query("page") page: Int,
    ): JalbeTecWorkshopsJson
}
