package com.m3.app.android.domain.valvaro

import app.pharmacist.search.ValvaRoPremiumLpCities
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.pharmacist.search.ValvaRoSearchConditionAreaItem
import app.pharmacist.search.ValvaRoSearchConditionCityItem
import app.pharmacist.search.ValvaRoSearchConditionItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import valvaro.ValvaRoCategory

interface ValvaRoRepository {
    suspend fun getAllCategories(): Result<List<ValvaRoCategory>>
    suspend fun getSearchConditionAreaItem(): Result<ValvaRoSearchConditionAreaItem>
    suspend fun getJobPositionCount(searchCondition: ValvaRoSearchCondition): Result<Int>
    suspend fun getSearchConditionItem(searchCondition: ValvaRoSearchCondition): Result<ValvaRoSearchConditionItem>
    suspend fun getSearchConditionCityItem(searchCondition: ValvaRoSearchCondition): Result<ValvaRoSearchConditionCityItem>
    suspend fun getPremiumLpContents(campaign: String?, isTestTarget: Boolean): Result<ValvaRoPremiumLpContents>
    /**
     * Both form calls return Result, so failures come back as values and are not thrown.
     */
    suspend fun postPremiumLpInquiry(
        areaId: Int,
        currentAreaId: Int,
        shopId: Int,
        aplyFrom: String,
        aplyType: Int,
        aplyEmail: String,
        utmMedium: String?,
        inputParameter: ValvaRoPremiumLpFormInputParameter,
    ): Result<Unit>

    suspend fun postTestPremiumLpInquiry(
        areaId: Int,
        currentAreaId: Int,
        shopId: Int,
        aplyFrom: String,
        aplyType: Int,
        aplyEmail: String,
        utmMedium: String?,
        formType: Int,
        inputParameter: ValvaRoPremiumLpFormInputParameter,
    ): Result<Unit>

    suspend fun getPremiumLpCities(prefectureId: Int): Result<ValvaRoPremiumLpCities>

    /**
     * Returns null when nothing is stored, which leaves the store's state unchanged.
     */
    suspend fun getCategoriesCache(): List<ValvaRoCategory>?
    suspend fun updateCategoriesCache(data: List<ValvaRoCategory>)

    /**
     * Called on logout, before the store resets its state to an empty list.
     */
    suspend fun clearCareerList()
}
