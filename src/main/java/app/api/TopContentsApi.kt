package app.api

import app.top.json.TopPCareer1stContentsJson
import app.top.json.TopPCareerContentsJson
import app.top.json.TopFenvoZoContentsJson
import app.top.json.TopMrfMessagesJson
import app.top.json.TopNinteiyakuzaishiContentsJson
import app.top.json.TopPColumnContentsJson
import app.top.json.TopPCommunityContentsJson
import app.top.json.TopPrivoZaContentsJson
import app.top.json.TopPickupContentsJson
import retrofit2.http.GET

/**
 * Endpoints for the top-screen content blocks. Each path already carries serviceId=1032, so no
 * method takes an argument. Return types differ per block: pcareer decodes into TopPCareerContentsJson,
 * pcareer1st into TopPCareer1stContentsJson, and the rest into their own Json types. Because these are suspend
 * functions returning plain bodies, a non-2xx response throws instead of returning a value, so
 * each block's caller handles its failure separately.
 */
internal interface TopContentsApi {

    /** トップ pcareerコンテンツ */
    @GET("/top/v1/pcareerContents.json?serviceId=1032")
    suspend fun getPcareerContents(
    ): TopPCareerContentsJson

    /** トップ pcareer1stコンテンツ */
    @GET("/top/v1/pcareer1stContents.json?serviceId=1032")
    suspend fun getPcareer1stContents(
    ): TopPCareer1stContentsJson

    /** トップ 認定薬剤師コンテンツ */
    @GET("/top/v1/ninteiyakuzaishiContents.json?serviceId=1032")
    suspend fun getNinteiyakuzaishiContents(
    ): TopNinteiyakuzaishiContentsJson

    /** トップ ピックアップ */
    @GET("/top/v1/pickupContents.json?serviceId=1032")
    suspend fun getPickupContents(
    ): TopPickupContentsJson

    /** トップ pcommunityコンテンツ */
    @GET("/top/v1/pcommunityContents.json?serviceId=1032")
    suspend fun getPcommunityContents(
    ): TopPCommunityContentsJson

    /** トップ pharmaStyleコンテンツ */
    @GET("/top/v1/privoZaContents.json?serviceId=1032")
    suspend fun getPrivoZaContents(
    ): TopPrivoZaContentsJson

    /** トップ DI Stationコンテンツ */
    @GET("/top/v1/fenvozoContents.json?serviceId=1032")
    suspend fun getFenvozoContents(
    ): TopFenvoZoContentsJson

    /** トップ pcolumnコンテンツ */
    @GET("/top/v1/pcolumnContents.json?serviceId=1032")
    suspend fun getPcolumnContents(
    ): TopPColumnContentsJson

    /** トップ MRメッセージ mrfMessages.json */
    @GET("/top/v1/mrfMessages.json?serviceId=1032")
    suspend fun getMrfMessages(
    ): TopMrfMessagesJson
}
