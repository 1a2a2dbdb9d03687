/*
 * Holds the state and one-shot effects of a paged detail screen that shows one
 * OnePointDetailDetailParameter at a time. The UI sends UiEvents to move the page index in State
 * and reads effects from uiEffects. Effects are pushed into one shared flow from three places:
 * contents store updates (Ready), deep links arriving while the lifecycle owner is STARTED
 * (DeepLink), and Resume (Dismiss). The init block seeds State, starts the store collection, loads
 * the customize area and logs the page view once per ViewModel. Deep links are forwarded only
 * after this object has been registered as a lifecycle observer, so that onCreate runs.
 */
package com.m3.app.android.feature.one_point_detail.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.deeplink.AppDeepLink
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailDetailParameter
import com.m3.app.android.feature.common.ext.toEopLauncherId
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.OnePointDetailEopLogger
import eop.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OnePointDetailDetailViewModel(
    private val onePointDetailEopLogger: OnePointDetailEopLogger,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val deepLinkStore: DeepLinkStore,
    detailParameters: List<OnePointDetailDetailParameter>,
    currentPage: Int,
    projectPerformanceParameter: ProjectPerformanceParameter,
    launcherId: LauncherId,
) : ViewModel(),
    ActionDispatcher<OnePointDetailDetailViewModel.State, OnePointDetailDetailViewModel.UiEvent, OnePointDetailDetailViewModel.Effect>,
    DefaultLifecycleObserver {

    interface Factory {
        fun create(
            detailParameters: List<OnePointDetailDetailParameter>,
            currentPage: Int,
            projectPerformanceParameter: ProjectPerformanceParameter,
            launcherId: LauncherId,
        ): OnePointDetailDetailViewModel
    }

    private val mutableState = MutableStateFlow(State())
    override val state: StateFlow<State> get() = mutableState

    /**
     * With replay = 1, a collector that subscribes late, or subscribes again after a configuration
     * change, still receives the most recent effect.
     */
    private val uiEvents = MutableSharedFlow<Event<Effect>>(replay = 1)
    override val uiEffects: Flow<Event<Effect>> get() = uiEvents

    init {
        mutableState.update {
            it.copy(
                parameters = detailParameters,
                projectPerformanceParameter = projectPerformanceParameter,
                currentPage = currentPage,
            )
        }
        // Every emission of updates yields Ready, whatever its content, and collection runs in
        // viewModelScope, so it stops when the ViewModel is cleared.
        contentsStore
            .updates
            .onEach {
                uiEvents.emit(Event(Effect.Ready))
            }
            .launchIn(viewModelScope)
        // The project id passed here is the same string as the default projectId in State.
        customizeAreaActionCreator.load("m3comapp_12_1", listOf(CustomizeAreaDisplaySite.OnePointDetailDetail))
        onePointDetailEopLogger.logPage(
            service = EopService.OnePointDetail,
            page = EopPage.OnePointDetailDetail,
            launcherId = launcherId.toEopLauncherId(),
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        owner.lifecycleScope.launch {
            // Collection starts each time the owner reaches STARTED and is cancelled when it drops
            // below that, so deep links that arrive while the owner is stopped wait until it
            // restarts.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                deepLinkStore.deepLinks.collect {
                    // Each deep link is forwarded only once
                    if (!it.consumed) {
                        uiEvents.emit(Event(Effect.DeepLink(it.content.second)))
                        // The flag is set only after emit returns, so if collection is cancelled
                        // while emit is suspended, the same link is delivered again on the next
                        // start.
                        it.consumed = true
                    }
                }
            }
        }
    }

    override fun uiEvent(event: UiEvent) {
        when (event) {
            UiEvent.ArrowDown -> {
                // Adds 1 only when a later page exists. With 3 parameters, page 0 becomes 1 and
                // page 2 stays 2. With an empty list, size - 1 is -1, so the page stays 0.
                val nextPage = mutableState.value.currentPage + if (mutableState.value.currentPage < mutableState.value.parameters.size - 1) {
                    1
                } else {
                    0
                }
                mutableState.update {
                    it.copy(
                        currentPage = nextPage
                    )
                }
                // The tap is logged even when the page did not change at the last page.
                onePointDetailEopLogger.logEvent(
                    service = EopService.OnePointDetail,
                    action = EopAction.Tap,
                    page = EopPage.OnePointDetailDetail,
                    value = "arrow_down",
                )
            }

            UiEvent.ArrowUp -> {
                // Clamps at the first page rather than wrapping: page 1 becomes 0, and page 0
                // stays 0.
                val nextPage = mutableState.value.currentPage - if (mutableState.value.currentPage > 0) {
                    1
                } else {
                    0
                }
                mutableState.update {
                    it.copy(
                        currentPage = nextPage
                    )
                }
                onePointDetailEopLogger.logEvent(
                    service = EopService.OnePointDetail,
                    action = EopAction.Tap,
                    page = EopPage.OnePointDetailDetail,
                    value = "arrow_up",
                )
            }

            // A coroutine is needed because emit suspends while uiEvent does not. Each Resume
            // emits a fresh Dismiss.
            UiEvent.Resume -> viewModelScope.launch {
                uiEvents.emit(Event(Effect.Dismiss))
            }
        }
    }

    sealed class Effect {
        object Ready : Effect()
        object Dismiss : Effect()
        data class DeepLink(
            val appDeepLink: AppDeepLink
        ) : Effect()
        data class ShowCustomizeArea(val ca: CustomizeArea?) : Effect()
    }

    /**
     * The defaults are only the starting value, and init overwrites all three fields at once.
     * currentPage is taken from the caller without a range check.
     */
    data class State(
        val parameters: List<OnePointDetailDetailParameter> = emptyList(),
        val projectPerformanceParameter: ProjectPerformanceParameter = ProjectPerformanceParameter(projectId = "m3comapp_12_1"),
        val currentPage: Int = 0,
    )

    sealed class UiEvent {
        object Resume : UiEvent()
        object ArrowUp : UiEvent()
        object ArrowDown : UiEvent()
    }
}
