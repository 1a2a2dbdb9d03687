package com.m3.app.android.domain.valvaro

import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder

interface ValvaRoRepository {
    /**
     * Returns null when nothing is stored, which leaves the store's state unchanged.
     */
    suspend fun loadCareerList(): List<*>?

    suspend fun saveSearchResults(results: List<*>)

    /**
     * Called on logout, before the store resets its state to an empty list.
     */
    suspend fun clearCareerList()

    suspend fun loadSearchConditions(): ValvaRoSearchCondition

    suspend fun saveSearchConditions(condition: ValvaRoSearchCondition)

    /**
     * Page, order and condition together pick one page of results.
     */
    suspend fun searchResults(
        page: Int,
        order: ValvaRoSearchResultOrder,
        advertising: Int,
        searchCondition: ValvaRoSearchCondition,
        featureType: Int,
    ): Result<ValvaRo>

    /**
     * Both form calls return Result, so failures come back as values and are not thrown.
     */
    suspend fun premiumLpForm(
        areaId: Int,
        currentAreaId: Int,
        shopId: Int,
        aplyFrom: String,
        aplyType: Int,
        aplyEmail: String,
        utmMedium: String?,
        inputParameter: ValvaRoPremiumLpFormInputParameter,
    ): Result<ValvaRoPremiumLpFormResult>

    /**
     * Same parameters as premiumLpForm plus formType.
     */
    suspend fun premiumLpFormWithType(
        areaId: Int,
        currentAreaId: Int,
        shopId: Int,
        aplyFrom: String,
        aplyType: Int,
        aplyEmail: String,
        utmMedium: String?,
        formType: Int,
        inputParameter: ValvaRoPremiumLpFormInputParameter,
    ): Result<ValvaRoPremiumLpFormResult>

    /**
     * pscId may be null; the search condition, order and page are sent with it.
     */
    suspend fun pscIdDetail(
        pscId: ValvaRoPscId?,
        order: ValvaRoSearchResultOrder,
        searchCondition: ValvaRoSearchCondition,
        page: Int,
    ): Result<ValvaRoPscIdDetail>

    /**
     * Returns the search condition's result as an Int wrapped in Result.
     */
    suspend fun conditionForSearch(
        searchCondition: ValvaRoSearchCondition,
    ): Result<Int>

    suspend fun loadDetail(id: Int): Result<Any>

    suspend fun pageFor(
        searchCondition: ValvaRoSearchCondition,
    ): Result<Int>

    suspend fun loadFavoriteCareers(): Result<List<FavoriteCareers>>

    /**
     * areaIds may be null.
     */
    suspend fun favoriteCareerCheck(areaIds: String?, newRegistInt: Boolean): Result<FavoriteCareerCheckResult>
}
