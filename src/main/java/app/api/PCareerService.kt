/*
 * Declares the Retrofit calls for the positions area: filter option lists, position counts, paged
 * position search, landing-page content, and two versions of a form-encoded inquiry POST. The
 * count, city-count and search calls take the same ten filter lists. Retrofit expands each list
 * into one repeated parameter per element under a bracketed name such as cityIds[], and an empty
 * list adds nothing. A caller therefore passes emptyList() for an unused filter. Several endpoints
 * have v1 and v2 variants with identical signatures that differ only in path.
 */
package app.api

import kotlinx.serialization.json.JsonElement
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import valvaro.ValvaRoAreaWithPrefectures
import valvaro.ValvaRoCities
import valvaro.ValvaRoCitiesWithPositionCount
import valvaro.ValvaRoEmploymentTypes
import valvaro.ValvaRoPositionCountJson
import valvaro.ValvaRoPrefecturesJson
import valvaro.ValvaRoPremiumLpContentsJson
import valvaro.ValvaRoSearchPositionsJson
import valvaro.ValvaRoWishfulTimesJson
import valvaro.ValvaRoSearchItemSectionJson

interface PCareerService {
    /**
     * Returns the top-page payload as raw JSON elements, which the caller must interpret.
     */
    @GET("/pcareer/v1/pcareerTop.json?serviceId=1032")
    suspend fun getPcareerTop(): List<JsonElement>

    /**
     * Decodes a top-level JSON array directly into typed area objects.
     */
    @GET("/pcareer/v1/areasWithPrefectures.json?serviceId=1032")
    suspend fun getAreasWithPrefectures(): List<ValvaRoAreaWithPrefectures>

    /**
     * prefectureId is dropped from the query when null. Example: cityIds = listOf(3, 5) with every
     * other list empty adds the cityIds[] key twice, first with 3 and then with 5, after the fixed
     * serviceId.
     */
    @GET("/pcareer/v1/positionCount.json?serviceId=1032")
    suspend fun getPositionCount(
        @Query("prefectureId") prefectureId: Int?,
        @Query("cityIds[]") cityIds: List<Int>,
        @Query("positionTypeIds[]") positionTypeIds: List<Int>,
        @Query("employmentTypeIds[]") employmentTypeIds: List<Int>,
        @Query("specialtyTypeIds[]") specialtyTypeIds: List<Int>,
        @Query("incomeRangeIds[]") incomeRangeIds: List<Int>,
        @Query("workingCommuteTimeIds[]") workingCommuteTimeIds: List<Int>,
        @Query("workEnvironmentTypeIds[]") workEnvironmentTypeIds: List<Int>,
        @Query("skillIds[]") skillIds: List<Int>,
        @Query("workLifeBalanceTypeIds[]") workLifeBalanceTypeIds: List<Int>,
        @Query("experienceTypeIds[]") experienceTypeIds: List<Int>
    ): ValvaRoPositionCountJson

    /**
     * campaign is left out of the query when null.
     */
    @GET("/pcareer/v1/premiumLpContents.json?serviceId=1032")
    suspend fun getPremiumLpContents(
        @Query("campaign") campaign: String?
    ): ValvaRoPremiumLpContentsJson

    @GET("/pcareer/v1/wishfulTimes.json?serviceId=1032")
    suspend fun getWishfulTimes(): ValvaRoWishfulTimesJson

    /**
     * Same response type as getWishfulTimes; only the path version differs.
     */
    @GET("/pcareer/v2/wishfulTimes.json?serviceId=1032")
    suspend fun getWishfulTimesV2(): ValvaRoWishfulTimesJson

    /**
     * The paging, sorting, pscId and actionType arguments are each omitted from the query when
     * null. The ten lists follow the same expansion and empty-list rules as getPositionCount.
     */
    @GET("/pcareer/v1/searchPositions.json?serviceId=1032")
    suspend fun searchPositions(
        @Query("sortBy") sortBy: String?,
        @Query("page") page: Int?,
        @Query("perPage") perPage: Int?,
        @Query("pscId") pscId: Int?,
        @Query("actionType") actionType: String?,
        @Query("prefectureId") prefectureId: Int?,
        @Query("cityIds[]") cityIds: List<Int>,
        @Query("positionTypeIds[]") positionTypeIds: List<Int>,
        @Query("employmentTypeIds[]") employmentTypeIds: List<Int>,
        @Query("specialtyTypeIds[]") specialtyTypeIds: List<Int>,
        @Query("incomeRangeIds[]") incomeRangeIds: List<Int>,
        @Query("workingCommuteTimeIds[]") workingCommuteTimeIds: List<Int>,
        @Query("workEnvironmentTypeIds[]") workEnvironmentTypeIds: List<Int>,
        @Query("skillIds[]") skillIds: List<Int>,
        @Query("workLifeBalanceTypeIds[]") workLifeBalanceTypeIds: List<Int>,
        @Query("experienceTypeIds[]") experienceTypeIds: List<Int>
    ): ValvaRoSearchPositionsJson

    @GET("/pcareer/v1/employmentTypes.json?serviceId=1032")
    suspend fun getEmploymentTypes(): ValvaRoEmploymentTypes

    /**
     * Same signature and result as getEmploymentTypes, sent to the v2 path.
     */
    @GET("/pcareer/v2/employmentTypes.json?serviceId=1032")
    suspend fun getEmploymentTypesV2(): ValvaRoEmploymentTypes

    @GET("/pcareer/v1/prefectures.json?serviceId=1032")
    suspend fun getPrefectures(): ValvaRoPrefecturesJson

    /**
     * Unlike getPositionCount, prefectureId is a non-null Int here, so it is always sent.
     */
    @GET("/pcareer/v1/citiesWithPositionCount.json?serviceId=1032")
    suspend fun getCitiesWithPositionCount(
        @Query("prefectureId") prefectureId: Int,
        @Query("cityIds[]") cityIds: List<Int>,
        @Query("positionTypeIds[]") positionTypeIds: List<Int>,
        @Query("employmentTypeIds[]") employmentTypeIds: List<Int>,
        @Query("specialtyTypeIds[]") specialtyTypeIds: List<Int>,
        @Query("incomeRangeIds[]") incomeRangeIds: List<Int>,
        @Query("workingCommuteTimeIds[]") workingCommuteTimeIds: List<Int>,
        @Query("workEnvironmentTypeIds[]") workEnvironmentTypeIds: List<Int>,
        @Query("skillIds[]") skillIds: List<Int>,
        @Query("workLifeBalanceTypeIds[]") workLifeBalanceTypeIds: List<Int>,
        @Query("experienceTypeIds[]") experienceTypeIds: List<Int>
    ): ValvaRoCitiesWithPositionCount

    /**
     * Takes only the prefecture; no filter lists are sent.
     */
    @GET("/pcareer/v1/cities.json?serviceId=1032")
    suspend fun getCities(
        @Query("prefectureId") prefectureId: Int
    ): ValvaRoCities

    /**
     * Returns Unit, so the response body is not decoded and a failed status surfaces only as an
     * exception. email and every inflowParams[...] entry are left out of the form when null. The
     * Int fields are written as decimal text.
     */
    @FormUrlEncoded
    @POST("/pcareer/v1/postPremiumLpInquiry.json?serviceId=1032")
    suspend fun postPremiumLpInquiry(
        @Field("phone") phone: String,
        @Field("employmentTypeId") employmentTypeId: Int,
        @Field("wishfulTimeId") wishfulTimeId: Int,
        @Field("email") email: String?,
        @Field("prefectureId") prefectureId: Int,
        @Field("cityId") cityId: Int,
        @Field("cityName") cityName: String,
        @Field("inflowParams[utmSource]") utmSource: String?,
        @Field("inflowParams[utmMedium]") utmMedium: String?,
        @Field("inflowParams[utmTerm]") utmTerm: String?,
        @Field("inflowParams[utmContent]") utmContent: String?,
        @Field("inflowParams[utmCampaign]") utmCampaign: String?,
        @Field("inflowParams[pcrSource]") pcrSource: String?,
        @Field("inflowParams[pcrMedium]") pcrMedium: String?,
        @Field("inflowParams[pcrTerm]") pcrTerm: String?,
        @Field("inflowParams[pcrContent]") pcrContent: String?,
        @Field("inflowParams[pcrCampaign]") pcrCampaign: String?
    )

    /**
     * Same fields as postPremiumLpInquiry plus a required yearOfBirth, posted to the v2 path.
     */
    @FormUrlEncoded
    @POST("/pcareer/v2/postPremiumLpInquiry.json?serviceId=1032")
    suspend fun postPremiumLpInquiryV2(
        @Field("phone") phone: String,
        @Field("employmentTypeId") employmentTypeId: Int,
        @Field("wishfulTimeId") wishfulTimeId: Int,
        @Field("email") email: String?,
        @Field("prefectureId") prefectureId: Int,
        @Field("cityId") cityId: Int,
        @Field("cityName") cityName: String,
        @Field("yearOfBirth") yearOfBirth: Int,
        @Field("inflowParams[utmSource]") utmSource: String?,
        @Field("inflowParams[utmMedium]") utmMedium: String?,
        @Field("inflowParams[utmTerm]") utmTerm: String?,
        @Field("inflowParams[utmContent]") utmContent: String?,
        @Field("inflowParams[utmCampaign]") utmCampaign: String?,
        @Field("inflowParams[pcrSource]") pcrSource: String?,
        @Field("inflowParams[pcrMedium]") pcrMedium: String?,
        @Field("inflowParams[pcrTerm]") pcrTerm: String?,
        @Field("inflowParams[pcrContent]") pcrContent: String?,
        @Field("inflowParams[pcrCampaign]") pcrCampaign: String?
    )

    /**
     * Decodes a top-level JSON array directly into a typed list of sections.
     */
    @GET("/pcareer/v1/searchItemSections.json?serviceId=1032")
    suspend fun getSearchItemSections(): List<ValvaRoSearchItemSectionJson>
}
