/*
 * Presents one point-detail entry, chosen by the eDetailId in the assisted parameter, and turns UI
 * events into store actions, analytics and one-shot effects. In init, the view model subscribes in
 * viewModelScope to several store flows and copies each value into one State field. Only after
 * those subscriptions are launched does it ask the action creator to load the item. onEvent reacts
 * to user events by logging to the EOP logger, the customize-area logger and AppsFlyer, and emits
 * navigation effects through a replaying shared flow.
 */
package com.m3.app.android.feature.one_point_detail.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.f_2
import androidx.lifecycle.viewModelScope
import appsflyer.AppsFlyerEvent
import appsflyer.AppsFlyerRepository
import com.m3.app.android.UnidirectionalViewModel
import com.m3.app.android.domain.bottomnavigation.BottomNavigationActionCreator
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.Chooser
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaBanner
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaNavigatable
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.one_point_detail.OnePointDetailActionCreator
import com.m3.app.android.domain.one_point_detail.OnePointDetailStore
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailEDetailId
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.OnePointDetailEopLogger
import com.m3.app.shared.feature.eop.logEop
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import onepoint.DetailValue
import onepoint.PointDetailItem
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailDetailParameter as DetailParameter

class OnePointDetailViewModel @AssistedInject constructor(
    private val onePointDetailEopLogger: OnePointDetailEopLogger,
    private val appsFlyerRepository: AppsFlyerRepository,
    private val bottomNavigationActionCreator: BottomNavigationActionCreator,
    onePointDetailStore: OnePointDetailStore,
    private val onePointDetailActionCreator: OnePointDetailActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    @Assisted private val detailParameter: DetailParameter,
    @Assisted projectPerformanceParameter: ProjectPerformanceParameter
) : ViewModel(),
    UnidirectionalViewModel<OnePointDetailViewModel.State, OnePointDetailViewModel.UiEvent, OnePointDetailViewModel.UiEffect>,
    f_2 {
    /**
     * Single source of UI state; every store subscription writes into it only through update {
     * copy(...) }, so each one changes its own field without overwriting the others.
     */
    private val stateFlow = MutableStateFlow(State())
    /**
     * With replay = 1, a collector that subscribes after an emission, for example a recreated
     * screen, still receives the most recent effect wrapped in Event.
     */
    private val effectFlow = MutableSharedFlow<Event<UiEffect>>(replay = 1)

    override val state: StateFlow<State>
        get() = stateFlow

    override val effectsFlow: Flow<Event<UiEffect>>
        get() = effectFlow

    /**
     * Every field stays null until the matching store flow emits. ClickUnreadZeroBanner also
     * resets unreadZeroBanner to null.
     */
    data class State(
        val item: PointDetailItem? = null,
        val customizeArea: CustomizeArea? = null,
        val unreadZeroBanner: CustomizeAreaBanner? = null,
        val readStatus: DetailValue? = null
    )

    sealed class UiEvent {
        data object OpenMessage : UiEvent()
        data object Appear : UiEvent()

        data class ClickCustomizeArea(val ca: CustomizeArea) : UiEvent()

        data class AppearCustomizeArea(val ca: CustomizeArea) : UiEvent()
        data class ClickUnreadZeroBanner(val unreadZeroBanner: CustomizeAreaBanner) : UiEvent()
        data class AppearUnreadZeroBanner(val unreadZeroBanner: CustomizeAreaBanner) : UiEvent()
    }

    sealed class UiEffect {
        data class ShowCustomizeArea(val customizeAreaNavigatable: CustomizeAreaNavigatable) : UiEffect()
        data class Error(val error: AppException) : UiEffect()
    }

    /**
     * Dagger supplies the injected dependencies, and the caller passes the detail parameter and
     * the performance parameter here at creation time.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            detailParameter: DetailParameter,
            projectPerformanceParameter: ProjectPerformanceParameter
        ): OnePointDetailViewModel
    }

    init {
        val customizeAreaFlow = customizeAreaStore.observe(
            CustomizeAreaDisplaySite.OnePointDetailDetail,
            viewModelScope
        )
        Logger.debug("taro OnePointDetailViewModel#init: $detailParameter")

        // Looks up this screen's entry in the store's map by id. distinctUntilChanged keeps
        // changes to other ids' entries from triggering state updates, and a missing key yields a
        // null item.
        onePointDetailStore.detailItems
            .map { it[OnePointDetailEDetailId(detailParameter.eDetailId)] }
            .distinctUntilChanged()
            .onEach { item -> stateFlow.update { it.copy(item = item) } }
            .launchIn(viewModelScope)

        // Store errors become Error effects instead of state, so each one is delivered as a
        // one-shot event.
        onePointDetailStore.errors
            .onEach { effectFlow.emit(Event(UiEffect.Error(it))) }
            .launchIn(viewModelScope)

        customizeAreaFlow
            .onEach { areas ->
                stateFlow.update {
                    // Chooser.choose reduces the list of areas observed for this display site to
                    // the single area kept in state.
                    it.copy(
                        customizeArea = Chooser.choose(areas)
                    )
                }
            }
            .launchIn(viewModelScope)

        onePointDetailStore.unreadZeroBanner
            .onEach { banner -> stateFlow.update { it.copy(unreadZeroBanner = banner) } }
            .launchIn(viewModelScope)

        onePointDetailStore.readStatus
            .onEach { status -> stateFlow.update { it.copy(readStatus = status) } }
            .launchIn(viewModelScope)

        // The load is requested last, after every collector above has been launched in
        // viewModelScope.
        onePointDetailActionCreator.loadDetailItem(detailParameter.eDetailId, projectPerformanceParameter)
    }

    override fun onEvent(event: UiEvent) {
        // Every EOP log in this handler uses the same page, and only the service, action and label
        // vary by event.
        val page = EopPage.OnePointDetail
        when (event) {
            UiEvent.Appear -> {
                // Marks this detail as read each time Appear is received, before logging.
                onePointDetailActionCreator.updateAlreadyRead(detailParameter.eDetailId)
                val detailId = detailParameter.eDetailId
                // The label embeds the id, so an eDetailId of 42 is logged as "onepoint_42".
                onePointDetailEopLogger.logEop(
                    EopService.OnePointDetail,
                    EopAction.PageView,
                    page,
                    "onepoint_$detailId"
                )
                // The AppsFlyer event is sent only when the parameter says it has not already been
                // logged, while the EOP page view above is sent on every Appear.
                if (!detailParameter.isAppsFlyerLogged) {
                    appsFlyerRepository.logEvent(AppsFlyerEvent.OnePointDetail(detailParameter.eDetailId))
                }
            }

            is UiEvent.OpenMessage -> {
                // Reloads read status and the unread-zero banner, whose new values reach state
                // through the init collectors, and refreshes the bottom navigation.
                onePointDetailActionCreator.loadReadStatus()
                onePointDetailActionCreator.loadUnreadZeroBanner()
                bottomNavigationActionCreator.refresh()
            }

            is UiEvent.AppearCustomizeArea -> {
                // Impressions are recorded both in the customize-area logger and as an EOP View
                // with a fixed label.
                customizeAreaEventLogger.logImpression(event.ca)
                onePointDetailEopLogger.logEop(
                    EopService.OnePointDetail,
                    EopAction.View,
                    page,
                    "customize_area"
                )
            }

            is UiEvent.AppearUnreadZeroBanner -> {
                customizeAreaEventLogger.logImpression(event.unreadZeroBanner)
                onePointDetailEopLogger.logEop(
                    EopService.OnePointDetail,
                    EopAction.View,
                    page,
                    "unread_zero_banner"
                )
            }

            is UiEvent.ClickCustomizeArea -> {
                // emit is a suspend call and onEvent is not, so the effect is emitted from a
                // coroutine. The logging and click calls below do not wait for it.
                viewModelScope.launch {
                    effectFlow.emit(Event(UiEffect.ShowCustomizeArea(event.ca)))
                }
                customizeAreaEventLogger.logClick(event.ca)
                onePointDetailEopLogger.logEop(
                    EopService.OnePointDetail,
                    EopAction.Tap,
                    page,
                    "customize_area"
                )
                // Only the customize-area click is forwarded to the customize-area action creator.
                customizeAreaActionCreator.click(event.ca)
            }

            is UiEvent.ClickUnreadZeroBanner -> {
                viewModelScope.launch {
                    // The banner is passed as the navigatable target, the same way as a customize
                    // area.
                    effectFlow.emit(Event(UiEffect.ShowCustomizeArea(event.unreadZeroBanner)))
                }
                // Clears the banner from state right away. If the store's unreadZeroBanner flow
                // emits again, the init collector sets it back.
                stateFlow.update {
                    it.copy(
                        unreadZeroBanner = null
                    )
                }
                customizeAreaEventLogger.logClick(event.unreadZeroBanner)
                onePointDetailEopLogger.logEop(
                    EopService.OnePointDetail,
                    EopAction.Tap,
                    page,
                    "unread_zero_banner"
                )
            }
        }
    }
}
