/*
 * Declares Retrofit GETs for keyword autocomplete and for paged search results.
 */
package app.api

import f8.SearchAutoCompleteJson
import f8.SearchResultJson
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchService {
    @GET("/search/v1/autocomplete.json?serviceId=1032")
    suspend fun autocomplete(
        @Query("keyword") keyword: String
    ): SearchAutoCompleteJson

    /**
     * condition is dropped from the query when null. count and offset are always sent, so the
     * caller controls paging.
     */
    @GET("/search/v1/search.json?serviceId=1032")
    suspend fun search(
        @Query("query") query: String,
        @Query("condition") condition: String?,
        @Query("count") count: Int,
        @Query("offset") offset: Int
    ): SearchResultJson
}
