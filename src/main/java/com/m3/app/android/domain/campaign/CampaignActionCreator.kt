/*
 * Turns campaign repository results into CampaignAction values and passes each to execute from
 * DispatchingUseCase, which is built with the given dispatcher. Filter services are fetched on a
 * launched coroutine that nobody waits on, while list items are fetched by a suspending call the
 * caller awaits. A success becomes a loaded action, and a failure becomes ErrorOccurred tagged
 * with the location where it happened.
 */
package com.m3.app.android.domain.campaign

import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import app.domain.Clock
import app.domain.UserProfileStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.result.DispatchingUseCase

class CampaignActionCreator(
    dispatcher: Dispatcher,
    private val campaignRepository: CampaignRepository,
    val preferenceRepository: UserProfileStore,
    val clock: Clock
) : DispatchingUseCase<CampaignAction>(dispatcher) {

    private val scope = GlobalScope

    /**
     * Returns at once, because the fetch and the resulting action happen later on the launched
     * coroutine, so callers cannot tell when it has finished.
     */
    fun updateFilterServices() {
        scope.launch { updateFilterServicesBlock() }
    }

    private suspend fun CoroutineScope.updateFilterServicesBlock() {
        val result = campaignRepository.fetchFilterServices()
        when (result) {
            is Result.Success -> CampaignAction.FilterServicesLoaded(
                services = result.value
            )

            is Result.Failure -> CampaignAction.ErrorOccurred(
                exception = result.cause,
                errorLocation = CampaignAction.ErrorLocation.FilterServices
            )
        }.let { execute(it) }
    }

    suspend fun updateListItems(
        filterServices: List<CampaignFilterService>?,
        order: CampaignOrder
    ) {
        // The filter and order passed in are copied into ListItemsLoaded, so the result carries
        // the query it answers, and a null filter is passed through as null.
        when (val result = campaignRepository.fetchListItems(filterServices = filterServices, order = order)) {
            is Result.Success -> CampaignAction.ListItemsLoaded(
                listItems = result.value,
                services = filterServices,
                order = order
            )

            is Result.Failure -> CampaignAction.ErrorOccurred(
                exception = result.cause,
                errorLocation = CampaignAction.ErrorLocation.ListItems
            )
        }.let { execute(it) }
    }
}
