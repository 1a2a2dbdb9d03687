/*
 * Declares calls for fenvozo categories, therapeutic classifications and a paged search.
 */
package app.api

import model.fenvozo.FenvoZoCategoriesJson
import model.fenvozo.FenvoZoSearchJson
import model.fenvozo.FenvoZoTherapeuticClassificationsJson
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * search pages by count and offset, and Retrofit leaves a null query or therapeuticClass out of
 * the URL, so either filter works alone. For example, count 20 with offset 40 asks for items 41 to
 * 60.
 */
internal interface FenvoZoApi {
    /**
     * カテゴリ一覧
     * @see GET /fenvozo/v1/all.json
     */
    @GET("/fenvozo/v1/all.json?serviceId=1032")
    suspend fun getAll(): FenvoZoCategoriesJson

    /**
     * DI Stationの分類を取得
     * @see GET /fenvozo/v1/therapeuticClassifications.json
     */
    @GET("/fenvozo/v1/therapeuticClassifications.json?serviceId=1032")
    suspend fun getTherapeuticClassifications(): FenvoZoTherapeuticClassificationsJson

    /**
     * @see GET /fenvozo/v1/search.json
     */
    @GET("/fenvozo/v1/search.json?serviceId=1032")
    suspend fun search(
        @Query("query") query: String?,
        @Query("therapeuticClass") therapeuticClass: String?,
        @Query("count") count: Int,
        @Query("offset") offset: Int
    ): FenvoZoSearchJson
}
