/*
 * Holds campaign state as read-only state flows plus event streams, written only by dispatcher
 * events collected from init. Each CampaignAction is routed by type: loaded filter services and
 * list items overwrite their state and are re-emitted as updates, errors go only to errorUpdates,
 * and a page view records its time. A login change clears the filter services and list items. The
 * mutable flows are private, so consumers can only read the public flows.
 */
package com.m3.app.android.domain.campaign

import com.m3.app.android.domain.auth.AuthEvent.LoginEvent
import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.time.ZonedDateTime

class CampaignStore(dispatcher: Dispatcher) {

    private val filterServicesState = MutableStateFlow(value = emptyList<CampaignFilterService>())

    val filterServices = filterServicesState
        .asStateFlow()

    private val listItemsState = MutableStateFlow(value = emptyList<Any>())

    val listItems = listItemsState
        .asStateFlow()

    private val errorState = MutableStateFlow<AppException?>(value = null)

    val errors = errorState
        .asStateFlow()

    /**
     * The filter the current list was loaded with; null until a list has been loaded.
     */
    private val filterServiceCodesState = MutableStateFlow<List<CampaignFilterService>?>(value = null)

    val filterServiceCodes = filterServiceCodesState
        .asStateFlow()

    private val orderState = MutableStateFlow(value = CampaignOrder.Default)

    val order = orderState
        .asStateFlow()

    /**
     * With no replay, these shared flows deliver only to collectors active at emit time, and emit
     * suspends until those collectors have taken the value.
     */
    private val filterServiceUpdates = MutableSharedFlow<List<CampaignFilterService>>()

    val filterServiceUpdatesFlow = filterServiceUpdates
        .asSharedFlow()

    /**
     * When the campaign page was last viewed; null until a PageViewed action arrives.
     */
    private val pageViewedAtState = MutableStateFlow<ZonedDateTime?>(value = null)

    val pageViewedAt = pageViewedAtState
        .asStateFlow()

    private val resultUpdates = MutableSharedFlow<Any>()

    val resultUpdatesFlow = resultUpdates
        .asSharedFlow()

    private val errorUpdates = MutableSharedFlow<AppException>()

    val errorUpdatesFlow = errorUpdates
        .asSharedFlow()

    init {
        val scope = GlobalScope

        // The two streams are collected on separate coroutines, so a login reset and a campaign
        // action have no ordering guarantee relative to each other.
        dispatcher
            .observe(CampaignAction::class)
            .onEach { handleCampaignActions(it) }
            .launchIn(scope)

        dispatcher
            .observe(LoginEvent.Changed::class)
            .onEach { handleLogin(it) }
            .launchIn(scope)
    }

    /**
     * Actions are handled one at a time on the collecting coroutine, so a handler suspended in
     * emit holds back the next action.
     */
    private suspend fun handleCampaignActions(action: CampaignAction) {
        when (action) {
            is CampaignAction.ErrorOccurred -> action.handle()
            is CampaignAction.FilterServicesLoaded -> action.handle()
            is CampaignAction.ListItemsLoaded -> action.handle()
            is CampaignAction.PageViewed -> pageViewedAtState.value = action.viewedAt
        }
    }

    private suspend fun CampaignAction.ErrorOccurred.handle() =
        errorUpdates.emit(exception)

    private suspend fun CampaignAction.FilterServicesLoaded.handle() {
        filterServicesState.value = services
        filterServiceUpdates.emit(services)
    }

    /**
     * The list and filter are stored before any emit, and the order before resultUpdates, so a
     * resultUpdates collector sees all three; a null filter clears filterServiceCodes but emits no
     * filter update.
     */
    private suspend fun CampaignAction.ListItemsLoaded.handle() {
        listItemsState.value = listItems
        filterServiceCodesState.value = services
        services?.let { filterServiceUpdates.emit(it) }
        orderState.value = order
        resultUpdates.emit(listItems)
    }

    /**
     * The event's contents are ignored, so every login change resets the state.
     */
    private fun handleLogin(action: LoginEvent.Changed) {
        reset()
    }

    /**
     * Order, page view time and errors are kept. The replay caches are empty because these shared flows
     * have replay zero, so those calls clear nothing.
     */
    private fun reset() {
        filterServicesState.value = emptyList()
        listItemsState.value = emptyList()
        filterServiceUpdates.resetReplayCache()
        resultUpdates.resetReplayCache()
    }
}
