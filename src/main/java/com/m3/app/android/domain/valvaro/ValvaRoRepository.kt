/*
 * Declares the suspend calls the valvaro domain makes for job search: category list,
 * search-condition items, position counts, paged positions, premium landing-page contents, cities
 * and inquiries. Remote-style calls return Result, while the category cache pair returns plain
 * values. A first search through getSearchPositions yields an item whose pscId and nextPageNum
 * ValvaRoSearchResultStore later uses to accept pages fetched with getAdditionalSearchPositions.
 */
package com.m3.app.android.domain.valvaro

import app.pharmacist.search.ValvaRoPremiumLpCities
import app.pharmacist.search.ValvaRoPremiumLpContents
import app.pharmacist.search.ValvaRoSearchConditionAreaItem
import app.pharmacist.search.ValvaRoSearchConditionCityItem
import app.pharmacist.search.ValvaRoSearchConditionItem
import app.pharmacist.search.ValvaRoSearchResultAdditionalListItems
import app.pharmacist.search.ValvaRoSearchResultItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder
import valvaro.ValvaRoCategory

interface ValvaRoRepository {
    suspend fun getAllCategories(): Result<List<ValvaRoCategory>>
    suspend fun getSearchConditionAreaItem(): Result<ValvaRoSearchConditionAreaItem>
    suspend fun getJobPositionCount(searchCondition: ValvaRoSearchCondition): Result<Int>
    suspend fun getSearchConditionItem(searchCondition: ValvaRoSearchCondition): Result<ValvaRoSearchConditionItem>
    suspend fun getSearchConditionCityItem(searchCondition: ValvaRoSearchCondition): Result<ValvaRoSearchConditionCityItem>
    /**
     * pscId may be null for a first search, and the returned item carries the pscId that later
     * page requests must pass.
     */
    suspend fun getSearchPositions(
        pscId: ValvaRoPscId?,
        order: ValvaRoSearchResultOrder,
        searchCondition: ValvaRoSearchCondition,
        pageSize: Int,
    ): Result<ValvaRoSearchResultItem>

    /**
     * pscId is required here, and ValvaRoSearchResultStore discards the returned items unless page
     * equals its current nextPageNum.
     */
    suspend fun getAdditionalSearchPositions(
        pscId: ValvaRoPscId,
        order: ValvaRoSearchResultOrder,
        page: Int,
        searchCondition: ValvaRoSearchCondition,
        pageSize: Int,
    ): Result<ValvaRoSearchResultAdditionalListItems>
    suspend fun getPremiumLpContents(campaign: String?, isTestTarget: Boolean): Result<ValvaRoPremiumLpContents>
    suspend fun postPremiumLpInquiry(
        employmentTypeId: Int,
        prefectureId: Int,
        cityId: Int,
        cityName: String,
        preferredTimeId: Int,
        phoneNumber: String,
        emailAddress: String?,
        inputParameter: ValvaRoPremiumLpFormInputParameter,
    ): Result<Unit>

    /**
     * Takes the same fields as postPremiumLpInquiry plus yearOfBirth.
     */
    suspend fun postTestPremiumLpInquiry(
        employmentTypeId: Int,
        prefectureId: Int,
        cityId: Int,
        cityName: String,
        preferredTimeId: Int,
        phoneNumber: String,
        emailAddress: String?,
        yearOfBirth: Int,
        inputParameter: ValvaRoPremiumLpFormInputParameter,
    ): Result<Unit>

    suspend fun getPremiumLpCities(prefectureId: Int): Result<ValvaRoPremiumLpCities>

    /**
     * ValvaRoStore reads this at startup and keeps its empty list when it returns null.
     */
    suspend fun getCategoriesCache(): List<ValvaRoCategory>?
    suspend fun updateCategoriesCache(data: List<ValvaRoCategory>)

    /**
     * ValvaRoStore calls this on a completed logout, before it empties its category state.
     */
    suspend fun clearCareerList()
}
