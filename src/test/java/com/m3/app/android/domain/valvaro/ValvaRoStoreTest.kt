/*
 * Tests the category store for this search feature through a fake repository whose category fetch
 * result is fixed. Every other repository call fails. One test checks that a loaded list is cached
 * and that a failed load reaches errorEvents. The other checks that the list is already in state
 * when reloadTrigger fires. Each store is created through storeOn, and the test waits for its
 * collectors before emitting anything.
 */
package com.m3.app.android.domain.valvaro

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import valvaro.ValvaRoCategory
import valvaro.ValvaRoCategoryContents
import valvaro.ValvaRoRecommendedPositionsJson

class ValvaRoStoreTest {

    /**
     * Only the category fetch and the in-memory cache do anything. Every search, inquiry and city
     * call fails with a network error.
     */
    private class FakeValvaRoRepository(private val allCategories: Result<List<ValvaRoCategory>>) : ValvaRoRepository {
        var cache: List<ValvaRoCategory>? = null
        /**
         * A generic helper, so each unused override can state its result type in one expression.
         */
        private fun <T> none(): Result<T> = Result.Failure(AppException.Network())
        override suspend fun getAllCategories() = allCategories
        override suspend fun getSearchConditionAreaItem() = none<app.pharmacist.search.ValvaRoSearchConditionAreaItem>()
        override suspend fun getJobPositionCount(searchCondition: ValvaRoSearchCondition) = none<Int>()
        override suspend fun getSearchConditionItem(searchCondition: ValvaRoSearchCondition) = none<app.pharmacist.search.ValvaRoSearchConditionItem>()
        override suspend fun getSearchConditionCityItem(searchCondition: ValvaRoSearchCondition) = none<app.pharmacist.search.ValvaRoSearchConditionCityItem>()
        override suspend fun getPremiumLpContents(campaign: String?, isTestTarget: Boolean) = none<app.pharmacist.search.ValvaRoPremiumLpContents>()
        override suspend fun getSearchPositions(pscId: ValvaRoPscId?, order: ValvaRoSearchResultOrder, searchCondition: ValvaRoSearchCondition, pageSize: Int) = none<app.pharmacist.search.ValvaRoSearchResultItem>()
        override suspend fun getAdditionalSearchPositions(pscId: ValvaRoPscId, order: ValvaRoSearchResultOrder, page: Int, searchCondition: ValvaRoSearchCondition, pageSize: Int) = none<app.pharmacist.search.ValvaRoSearchResultAdditionalListItems>()
        override suspend fun postPremiumLpInquiry(employmentTypeId: Int, prefectureId: Int, cityId: Int, cityName: String, preferredTimeId: Int, phoneNumber: String, emailAddress: String?, inputParameter: ValvaRoPremiumLpFormInputParameter) = none<Unit>()
        override suspend fun postTestPremiumLpInquiry(employmentTypeId: Int, prefectureId: Int, cityId: Int, cityName: String, preferredTimeId: Int, phoneNumber: String, emailAddress: String?, yearOfBirth: Int, inputParameter: ValvaRoPremiumLpFormInputParameter) = none<Unit>()
        override suspend fun getPremiumLpCities(prefectureId: Int) = none<app.pharmacist.search.ValvaRoPremiumLpCities>()
        override suspend fun getCategoriesCache() = cache
        override suspend fun updateCategoriesCache(data: List<ValvaRoCategory>) { cache = data }
        override suspend fun clearCareerList() { cache = null }
    }

    /** Store first, then wait until both of its observers listen, so no action is missed. */
    private fun storeOn(dispatcher: Dispatcher, repository: ValvaRoRepository) = ValvaRoStore(dispatcher, repository).also {
        runBlocking { withTimeout(5_000) { dispatcher.events.subscriptionCount.first { it >= 2 } } }
    }

    @Test
    fun loadedListIsCachedAndAFailureIsReportedAsListError() {
        val dispatcher = Dispatcher()
        val loaded = FakeValvaRoRepository(Result.Success(emptyList()))
        storeOn(dispatcher, loaded)
        // The creator fetches the categories and dispatches them, and the store then writes them
        // to the cache.
        ValvaRoActionCreator(dispatcher, repository = loaded).updateAllCategories()
        // An empty list is a real cached value, so polling waits only for the cache to leave null.
        runBlocking { withTimeout(5_000) { while (loaded.cache == null) kotlinx.coroutines.delay(10) } }
        assertEquals(emptyList<ValvaRoCategory>(), loaded.cache)

        val error = AppException.Network()
        // A separate dispatcher and store, so the first store never sees the failing load.
        val failingDispatcher = Dispatcher()
        val failing = FakeValvaRoRepository(Result.Failure(error))
        val store = storeOn(failingDispatcher, failing)
        runBlocking {
            withTimeout(5_000) {
                val event = async { store.errorEvents.first() }
                // Waits for the collector to subscribe, because an error emitted before that would
                // be lost.
                store.errorEvents.subscriptionCount.first { it >= 1 }
                ValvaRoActionCreator(failingDispatcher, repository = failing).updateAllCategories()
                // The store emits the repository's exception instance itself.
                assertSame(error, event.await())
            }
        }
    }

    /** A collector woken by the reload signal reads the loaded list from state, not the old one. */
    @Test
    fun theReloadSignalFindsTheLoadedListInState() {
        val dispatcher = Dispatcher()
        val store = storeOn(dispatcher, FakeValvaRoRepository(Result.Success(emptyList())))
        // One category with a count of 3 and no recommended positions, dispatched directly without
        // the action creator.
        val items = listOf(ValvaRoCategory(1, "薬局", "薬局", false, ValvaRoCategoryContents(3, emptyList(), ValvaRoRecommendedPositionsJson(positions = emptyList(), readableMore = false))))
        runBlocking {
            withTimeout(5_000) {
                // Unconfined, as the contents reload waits for it, the collector runs as the signal is emitted.
                val read = async(Dispatchers.Unconfined) { store.reloadTrigger.first(); store.state.value }
                // Waits until the collector listens to reloadTrigger before the list is
                // dispatched.
                store.reloadTrigger.subscriptionCount.first { it >= 1 }
                dispatcher.dispatch(ValvaRoAction.ListLoaded(items))
                // The collector read state right when the signal arrived, so the equal list shows
                // that state was set before the signal was emitted.
                assertEquals(items, read.await())
            }
        }
    }
}
