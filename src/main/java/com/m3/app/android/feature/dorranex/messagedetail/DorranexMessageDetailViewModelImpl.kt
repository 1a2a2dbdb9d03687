/*
 * Drives a paged message detail screen by holding the message parameter list and the current page
 * index in a state flow, and by sending one-shot effects through a shared flow. Construction seeds
 * that state and starts a pipeline that saves browsing history for the shown message. It also
 * finishes the whole flow on any content click, requests customize areas and logs a launch.
 * onCreate must be given a lifecycle owner so deep link and category events become effects while
 * that owner is started. Arrow events move the page within the list bounds and log a tap.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.android.util.collectEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.DorranexEop
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailEffect
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailEvent
import com.m3.app.android.feature.dorranex.messagedetail.DorranexMessageDetailContract.DorranexMessageDetailState
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The assisted arguments come from the factory at creation time, while the other dependencies are
 * injected.
 */
class DorranexMessageDetailViewModelImpl @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    dorranexEopLogger: DorranexEop,
    dorranexStore: DorranexStore,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    @Assisted detailParameters: List<DorranexMessageDetailParameter>,
    @Assisted currentPage: Int,
    @Assisted projectPerformanceParameter: ProjectPerformanceParameter,
    @Assisted launcherId: LauncherId,
    @Assisted categoryId: DorranexCategoryId?,
) : ViewModel(), DorranexMessageDetailContract {

    @AssistedFactory
    interface ViewModelFactory {
        fun create(
            parameters: List<DorranexMessageDetailParameter>,
            currentPage: Int,
            projectPerformanceParameter: ProjectPerformanceParameter,
            launcherId: LauncherId,
            categoryId: DorranexCategoryId?,
        ): DorranexMessageDetailViewModelImpl
    }

    private val eopLogger = dorranexEopLogger
    private val store = dorranexStore

    /**
     * This is the single writable copy of the screen state, and state exposes it read-only.
     */
    private val uiState = MutableStateFlow(DorranexMessageDetailState())

    /**
     * This shared flow has no replay and no extra buffer, so each emit waits for current
     * collectors, and an effect emitted while nobody collects is dropped.
     */
    private val uiEffects = MutableSharedFlow<ConsumableEvent<DorranexMessageDetailEffect>>()

    override val state: StateFlow<DorranexMessageDetailState>
        get() = uiState

    override val effects: Flow<ConsumableEvent<DorranexMessageDetailEffect>>
        get() = uiEffects

    init {
        // The state is seeded before the combine below starts, so its first value already holds
        // the real parameter list; currentPage must be a valid index into that list or the lookup
        // below throws.
        uiState.update {
            it.copy(
                currentPage = currentPage,
                projectPerformanceParameter = projectPerformanceParameter,
                categoryId = categoryId,
                parameters = detailParameters,
            )
        }

        // Records the currently shown message in the browsing history.
        combine(
            store.currentCategory,
            uiState,
        ) { data, state ->
            val parameter = state.parameters[state.currentPage]
            // The lookup goes by mrId and then by messageBodyId, and yields null until the store
            // holds that message, so nothing is saved yet; distinctUntilChanged then skips a title
            // and service pair equal to the previous one, so unrelated state changes such as a new
            // projectPerformanceParameter do not save again.
            data[parameter.mrId]?.get(parameter.messageBodyId)?.let {
                it.title to BrowsingHistoryService.DorranexMessageDetail(
                    parameter = parameter,
                    companyName = it.companyName,
                    mrName = it.mrName,
                    serviceLabel = it.serviceLabel,
                )
            }
        }.filterNotNull()
            .distinctUntilChanged()
            .onEach { (title, service) ->
                browsingHistoryActionCreator.saveHistory(title, service)
            }
            .launchIn(viewModelScope)

        // Any click event ends the whole flow, and its payload is ignored.
        contentsStore.clickEvents
            .onEach {
                uiEffects.emit(ConsumableEvent(DorranexMessageDetailEffect.FinishAll))
            }
            .launchIn(viewModelScope)

        // Customize areas are requested only for this screen's display site.
        customizeAreaActionCreator.loadCustomizeAreas(
            from = "m3comapp_2_2",
            displaySites = listOf(
                CustomizeAreaDisplaySite.DorranexMessageDetail,
            ),
        )

        // This runs in init, so the launch is logged once per ViewModel instance, not once per
        // lifecycle start.
        dorranexEopLogger.logLaunch(
            service = EopService.Dorranex,
            page = TrackingKey.DorranexMessageDetail,
            launcherId = launcherId,
        )
    }

    /**
     * Each collector is cancelled when the owner drops below STARTED and starts again when the
     * owner is started again.
     */
    override fun onCreate(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only the destination of the dispatched link is forwarded.
                deepLinkStore.events.collectEvent { dispatch ->
                    uiEffects.emit(ConsumableEvent(DorranexMessageDetailEffect.DeepLink(dispatch.appDeepLink)))
                }
            }
        }
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Category destinations are sent on as the same DeepLink effect as dispatched
                // links.
                store.categoryEvents.collectEvent { destination ->
                    uiEffects.emit(ConsumableEvent(DorranexMessageDetailEffect.DeepLink(destination)))
                }
            }
        }
    }

    override fun dispatch(event: DorranexMessageDetailEvent) {
        when (event) {
            DorranexMessageDetailEvent.ClickClose -> {
                // dispatch does not suspend, so the suspending emit needs its own coroutine.
                viewModelScope.launch {
                    uiEffects.emit(ConsumableEvent(DorranexMessageDetailEffect.Finish))
                }
            }

            DorranexMessageDetailEvent.ClickArrowDown -> {
                // The index stops at the last page; with 3 parameters, page 0 becomes 1 and page 2
                // stays 2.
                val nextPage = uiState.value.currentPage + if (uiState.value.currentPage < uiState.value.parameters.size - 1) {
                    1
                } else {
                    0
                }
                // Changing currentPage also feeds the combine in init, so the newly shown message
                // gets its own history entry.
                uiState.update {
                    it.copy(
                        projectPerformanceParameter = ProjectPerformanceParameter("m3comapp_2_2", "arrow_down"),
                        currentPage = nextPage,
                    )
                }
                // The tap is logged even when the page stayed the same at the end of the list.
                eopLogger.sendSimple(EopService.Dorranex, EopAction.Tap, TrackingKey.DorranexMessageDetail, "arrow_down")
            }

            DorranexMessageDetailEvent.ClickArrowUp -> {
                // The index stops at the first page; page 2 becomes 1 and page 0 stays 0.
                val previousPage = uiState.value.currentPage - if (uiState.value.currentPage > 0) {
                    1
                } else {
                    0
                }
                uiState.update {
                    it.copy(
                        projectPerformanceParameter = ProjectPerformanceParameter("m3comapp_2_2", "arrow_up"),
                        currentPage = previousPage,
                    )
                }
                // The tap is logged even when the page stayed at 0.
                eopLogger.sendSimple(EopService.Dorranex, EopAction.Tap, TrackingKey.DorranexMessageDetail, "arrow_up")
            }
        }
    }
}
