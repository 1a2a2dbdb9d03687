/*
 * Two parameterless Retrofit GET calls, top and contents, that both decode into the same
 * DiscoverContentsJson shape.
 */
package app.api

import app.discover.json.DiscoverContentsJson
import retrofit2.http.GET

interface DiscoverApi {

    @GET("/discover/v1/top.json?serviceId=1032")
    suspend fun fetchTop(): DiscoverContentsJson

    @GET("/discover/v1/contents.json?serviceId=1032")
    suspend fun fetchContents(): DiscoverContentsJson
}
