/*
 * Declares Retrofit GETs for book categories and for book pages selected by beforeBookId and
 * count, both always sent.
 */
package app.api

import app.privoza.json.PrivoZaBooksJson
import app.privoza.json.PrivoZaCategoriesJson
import retrofit2.http.GET
import retrofit2.http.Query

interface PrivoZaService {
    @GET("/privoza/v1/all.json?serviceId=1032")
    suspend fun getAll(): PrivoZaCategoriesJson

    @GET("/privoza/v1/books.json?serviceId=1032")
    suspend fun getBooks(
        @Query("beforeBookId") beforeBookId: Int,
        @Query("count") count: Int
    ): PrivoZaBooksJson
}
