/*
 * Fetches career-related reference data and submits an inquiry through a shared ClientManager.
 * Each getter follows one chain: build a request for a fixed JSON path, get(), extract the content
 * with getContent, then map it through a wrapped PcareerDeserializer function into a Single of the
 * typed response. The submit method instead sends form parameters with post() and returns a
 * Completable. Both lateinit fields must be set before any method is called.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.PcareerDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.pcareer.CitiesResponse
import com.m3.app.android.model.pcareer.City
import com.m3.app.android.model.pcareer.EmploymentTypesResponse
import com.m3.app.android.model.pcareer.InflowSource
import com.m3.app.android.model.pcareer.JobPosition
import com.m3.app.android.model.pcareer.PrefecturesResponse
import com.m3.app.android.model.pcareer.PremiumLpContentsResponse
import com.m3.app.android.model.pcareer.WishfulTimesResponse
import com.m3.app.android.util.ResponseUtils.getContent
import com.m3.app.android.util.ResponseUtils.wrap
import io.reactivex.Completable
import io.reactivex.Single

open class PcareerClient {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so every
     * request method depends on it being set first.
     */
    protected lateinit var clientManager: ClientManager

    /**
     * Has the same lateinit rule as clientManager, and supplies the per-endpoint parsing function
     * used in each chain's final map.
     */
    protected lateinit var deserializer: PcareerDeserializer

    fun getAllCategories(): Single<List<Category<JobPosition>>> {
        // topLeadingsSize is always sent as the fixed value 0; no caller can change it.
        return clientManager.request("/pcareer/v2/categories.json")
            .param("topLeadingsSize", 0)
            .get()
            .map(::getContent)
            .map(wrap(deserializer::fromAllCategories))
    }

    fun getEmploymentTypes(): Single<EmploymentTypesResponse> {
        // Builds the same get, getContent, wrap chain as the other getters, so only the path and
        // the deserializer function differ.
        return clientManager.request("/pcareer/v1/employmentTypes.json")
            .get()
            .map(::getContent)
            .map(wrap(deserializer::fromEmploymentTypes))
    }

    fun getPrefectures(): Single<PrefecturesResponse> {
        return clientManager.request("/pcareer/v1/prefectures.json")
            .get()
            .map(::getContent)
            .map(wrap(deserializer::fromPrefectures))
    }

    fun getWishfulTimes(): Single<WishfulTimesResponse> {
        return clientManager.request("/pcareer/v1/wishfulTimes.json")
            .get()
            .map(::getContent)
            .map(wrap(deserializer::fromWishfulTimes))
    }

    fun getPremiumLpContents(campaign: String?): Single<PremiumLpContentsResponse> {
        // A null campaign is sent as an empty string, so the campaign parameter is always present
        // in the request.
        return clientManager.request("/pcareer/v1/premiumLpContents.json")
            .param("campaign", campaign ?: "")
            .get()
            .map(::getContent)
            .map(wrap(deserializer::fromPremiumLpContents))
    }

    fun getCities(prefectureId: Int): Single<CitiesResponse> {
        // prefectureId is passed through unchecked, so any Int, including 0 or negative values,
        // reaches the server.
        return clientManager.request("/pcareer/v1/cities.json")
            .param("prefectureId", prefectureId)
            .get()
            .map(::getContent)
            .map(wrap(deserializer::fromCities))
    }

    /**
     * Sends the City as two separate parameters, cityId and cityName. Each null InflowSource field
     * becomes an empty string, so all ten inflowParams keys are sent on every submission.
     */
    fun submitPremiumLpInquiry(phone: String,
                               email: String,
                               wishfulTimeId: Int,
                               employmentTypeId: Int,
                               prefectureId: Int,
                               city: City,
                               inflowSource: InflowSource
    ): Completable {
        // Unlike the getters, this ends in post() and ignoreElement(), so any response body is
        // discarded and only success or failure reaches the caller.
        return clientManager.request("/pcareer/v1/postPremiumLpInquiry.json")
            .param("phone", phone)
            .param("wishfulTimeId", wishfulTimeId)
            .param("employmentTypeId", employmentTypeId)
            .param("email", email)
            .param("prefectureId", prefectureId)
            .param("cityId", city.id)
            .param("cityName", city.name)
            .param("inflowParams[utmSource]", inflowSource.utmSource ?: "")
            .param("inflowParams[utmMedium]", inflowSource.utmMedium ?: "")
            .param("inflowParams[utmTerm]", inflowSource.utmTerm ?: "")
            .param("inflowParams[utmContent]", inflowSource.utmContent ?: "")
            .param("inflowParams[utmCampaign]", inflowSource.utmCampaign ?: "")
            .param("inflowParams[pcrSource]", inflowSource.pcrSource ?: "")
            .param("inflowParams[pcrMedium]", inflowSource.pcrMedium ?: "")
            .param("inflowParams[pcrTerm]", inflowSource.pcrTerm ?: "")
            .param("inflowParams[pcrContent]", inflowSource.pcrContent ?: "")
            .param("inflowParams[pcrCampaign]", inflowSource.pcrCampaign ?: "")
            .post()
            .ignoreElement()
    }

    companion object
}
