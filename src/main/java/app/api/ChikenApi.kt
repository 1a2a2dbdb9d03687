/*
 * Fetches all chiken categories in one GET.
 */
package app.api

import api.chiken.ChikenCategoriesJson
import retrofit2.http.GET

/**
 * The path has no leading slash, so Retrofit resolves it under the base URL's path.
 */
interface ChikenApi {
    /** 治験カテゴリ一覧 */
    @GET("chiken/v1/all.json?serviceId=1032")
    suspend fun getAll(): ChikenCategoriesJson
}
