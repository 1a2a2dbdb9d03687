/*
 * Single parameterless Retrofit GET under the m3comapp path, decoded as TorveNorJson.
 */
package app.api

import app.torvenor.json.TorveNorJson
import retrofit2.http.GET

interface TorveNorApi {
    /**
     * ログインボーナス情報を取得。
     * @return ログインボーナス情報。
     */
    @GET("/m3comapp/v1/torveNor.json?serviceId=1032")
    suspend fun fetchTorveNor(): TorveNorJson

}
