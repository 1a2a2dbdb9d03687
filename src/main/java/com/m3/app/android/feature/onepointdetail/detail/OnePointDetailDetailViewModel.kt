/*
 * Drives a paged detail screen over a list of detail parameters: it keeps the current page in a
 * state flow, moves it in response to view events, and sends one-shot UI events through a shared
 * flow. At construction it seeds the state, records browsing history whenever the current page's
 * detail is present in the store, turns content clicks into a back event, requests customize areas
 * and logs the launch. Deep link and reload events are collected only once the ViewModel is
 * registered as a lifecycle observer, and only while that owner is started.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.tracking.keys.TrackingKey
import com.m3.app.android.EventStore
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.onepointdetail.OnePointDetailStore
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.OnePointDetailEop
import com.m3.app.shared.feature.eop.sendSimple
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The view sends ViewEvent values through dispatch, reads State from state, and consumes UiEvent
 * values wrapped in ConsumableEvent from effects.
 */
class OnePointDetailDetailViewModel @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val onePointDetailEopLogger: OnePointDetailEop,
    private val onePointDetailStore: OnePointDetailStore,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    @Assisted detailParameters: List<OnePointDetailDetailParameter>,
    @Assisted currentPage: Int,
    @Assisted projectPerformanceParameter: ProjectPerformanceParameter,
    @Assisted launcherId: LauncherId,
) : ViewModel(), EventStore<OnePointDetailDetailViewModel.ViewEvent, OnePointDetailDetailViewModel.UiEvent, OnePointDetailDetailViewModel.State>, DefaultLifecycleObserver {
    sealed class ViewEvent {
        object RequestRefresh : ViewEvent()
        object PreviousPage : ViewEvent()
        object NextPage : ViewEvent()
    }

    /**
     * The no-argument constructor only supplies the placeholder that the init block replaces with
     * the assisted values.
     */
    data class State(
        val parameters: List<OnePointDetailDetailParameter>,
        val projectPerformanceParameter: ProjectPerformanceParameter,
        val currentPage: Int
    ) {
        constructor() : this(
            emptyList(),
            ProjectPerformanceParameter("m3comapp_12_1"),
            0
        )
    }

    /**
     * Supplies the four assisted arguments at creation time, while the remaining constructor
     * parameters come from injection.
     */
    fun interface Factory {
        fun create(
            parameters: List<OnePointDetailDetailParameter>,
            currentPage: Int,
            projectPerformance: ProjectPerformanceParameter,
            launcherId: LauncherId,
        ): OnePointDetailDetailViewModel
    }

    sealed class UiEvent {
        object Refresh : UiEvent()

        object Back : UiEvent()

        class ShowCustomizeArea : UiEvent() {
            override fun equals(other: Any?): Boolean = this === other || other is ShowCustomizeArea

            override fun hashCode(): Int = throw NullPointerException()

            override fun toString(): String = "ShowCustomizeArea(ca=null)"
        }

        data class DeepLink(val appDeepLink: DeepLinkDestination) : UiEvent()
    }

    private val stateFlow = MutableStateFlow(State())
    /**
     * With no replay and no extra buffer, an emit made while nothing is collecting is dropped, and
     * otherwise it suspends until the collectors take it.
     */
    private val uiEventFlow = MutableSharedFlow<ConsumableEvent<UiEvent>>()

    init {
        // This runs before the combine below is launched, so the combine never sees the empty
        // default parameter list.
        stateFlow.update {
            State(
                parameters = detailParameters,
                projectPerformanceParameter = projectPerformanceParameter,
                currentPage = currentPage
            )
        }

        // Consider that the current page has been browsed
        onePointDetailStore.detailsByKey.combine(stateFlow) { detailByKeys, state ->
            val parameter = state.parameters[state.currentPage]
            // Yields null while the store has no entry for this page's id, and filterNotNull drops
            // it, so history is saved only once the detail is loaded. It fires again whenever the
            // map or the page changes, so the same page can be saved more than once.
            detailByKeys[parameter.eDetailId]?.let {
                it.title to BrowsingHistoryService.OnePointDetailDetail(
                    id = parameter.eDetailId,
                    clientName = it.clientName
                )
            }
        }.filterNotNull()
            .onEach { (title, detail) ->
                browsingHistoryActionCreator.saveHistory(title, detail)
            }.launchIn(viewModelScope)

        // Each content click becomes a Back event, and the click's value is ignored.
        contentsStore.clickEvents.onEach {
            uiEventFlow.emit(ConsumableEvent(UiEvent.Back))
        }.launchIn(viewModelScope)

        customizeAreaActionCreator.loadCustomizeAreas(
            "m3comapp_12_1",
            listOf(CustomizeAreaDisplaySite.OnePointDetailDetail)
        )

        onePointDetailEopLogger.logLaunch(
            EopService.OnePointDetail,
            TrackingKey.M3comapp_12_1Key,
            launcherId
        )
    }

    override val effects: Flow<ConsumableEvent<UiEvent>> = uiEventFlow
    override val state: StateFlow<State> = stateFlow
    override fun dispatch(event: ViewEvent) {
        when (event) {
            ViewEvent.NextPage -> {
                stateFlow.value.let {
                    // Clamps at the last index: with 3 parameters, page 1 becomes 2, while page 2
                    // stays 2.
                    val nextPage = if (it.currentPage < it.parameters.size - 1) {
                        it.currentPage + 1
                    } else
                        it.currentPage
                    setCurrentPage(nextPage)
                }
                // The tap is logged even when the page was already the last one and did not
                // change.
                onePointDetailEopLogger.sendSimple(
                    EopService.OnePointDetail,
                    EopAction.Tap,
                    TrackingKey.M3comapp_12_1Key,
                    "arrow_down"
                )
            }

            ViewEvent.PreviousPage -> {
                stateFlow.value.let {
                    // Clamps at zero: page 1 becomes 0, while page 0 stays 0.
                    val prevPage = if (it.currentPage > 0) {
                        it.currentPage - 1
                    } else
                        it.currentPage
                    setCurrentPage(prevPage)
                }
                onePointDetailEopLogger.sendSimple(
                    EopService.OnePointDetail,
                    EopAction.Tap,
                    TrackingKey.M3comapp_12_1Key,
                    "arrow_up"
                )
            }

            // Emitting is a suspending call, so it runs in a coroutine on the ViewModel scope
            // rather than directly in dispatch.
            ViewEvent.RequestRefresh -> viewModelScope.launch {
                uiEventFlow.emit(ConsumableEvent(UiEvent.Refresh))
            }
        }
    }

    private fun setCurrentPage(nextPage: Int) {
        stateFlow.update {
            it.copy(
                currentPage = nextPage
            )
        }
    }

    /**
     * Collection lasts for the owner's lifecycle scope, not the ViewModel's, and repeatOnLifecycle
     * cancels it on stop and restarts it on start. Nothing here runs unless this observer has been
     * added to the owner's lifecycle.
     */
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLinkStore.events
                    .filter { !it.handled }
                    .collect { event ->
                        uiEventFlow.emit(ConsumableEvent(UiEvent.DeepLink(event.content.appDeepLink)))
                        // Marking the event after the emit makes later collections, such as the
                        // one restarted on the next start, skip an event that was already
                        // forwarded.
                        event.handled = true
                    }
            }
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                onePointDetailStore.reloadRequests
                    .filter { !it.handled }
                    .collect { event ->
                        val value: DeepLinkDestination = event.content
                        // Reload requests carry a destination and are forwarded as a DeepLink
                        // event, the same UI event that deep link store events produce.
                        uiEventFlow.emit(ConsumableEvent(UiEvent.DeepLink(value)))
                        event.handled = true
                    }
            }
        }
    }
}
