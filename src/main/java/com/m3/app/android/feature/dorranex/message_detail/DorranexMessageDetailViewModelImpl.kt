/*
 * Holds the state of a message detail screen that pages through a list of message parameters by
 * index, and sends one-shot effects to the UI. The assisted factory supplies the list, the
 * starting index, the performance parameter, the launcher id and the category id, and injection
 * supplies the rest. On creation it turns content-store events into OpenUri effects, asks for the
 * customize area to be displayed, and logs a page view. Arrow actions move the index within the
 * list's bounds, replace the performance parameter and log a tap, while a customize area click
 * emits ShowCustomizeArea.
 */
package com.m3.app.android.feature.dorranex.message_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.dorranex.model.DorranexCategoryId
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.feature.common.ext.toEopId
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.DorranexEopLogger
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class DorranexMessageDetailViewModelImpl @AssistedInject constructor(
    private val dorranexEopLogger: DorranexEopLogger,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    deepLinkStore: DeepLinkStore,
    @Assisted detailParameters: List<DorranexMessageDetailParameter>,
    @Assisted index: Int,
    @Assisted parameter: ProjectPerformanceParameter,
    @Assisted launcherId: LauncherId,
    @Assisted categoryId: DorranexCategoryId?
) : ViewModel(), DorranexMessageDetailViewModel {
    @AssistedFactory
    interface Factory {
        fun create(
            parameters: List<DorranexMessageDetailParameter>,
            index: Int,
            projectPerformanceParameter: ProjectPerformanceParameter,
            launcherId: LauncherId,
            categoryId: DorranexCategoryId?
        ): DorranexMessageDetailViewModelImpl
    }

    /**
     * The initial state comes from the assisted arguments. Later actions change only index and
     * projectPerformanceParameter, so parameters and categoryId keep their initial values.
     */
    private val _stateFlow = MutableStateFlow(
        DorranexMessageDetailViewModel.State(
            index = index,
            projectPerformanceParameter = parameter,
            categoryId = categoryId,
            parameters = detailParameters
        )
    )
    override val state: StateFlow<DorranexMessageDetailViewModel.State>
        get() = _stateFlow

    /**
     * replay = 1 keeps the most recent effect, so a collector that subscribes after an emission
     * still receives it.
     */
    private val effects: MutableSharedFlow<Event<DorranexMessageDetailViewModel.Effect>> =
        MutableSharedFlow(replay = 1)
    override val effectsFlow: Flow<Event<DorranexMessageDetailViewModel.Effect>>
        get() = effects

    init {
        // Every content-store event becomes an OpenUri effect, whatever its value. Collection runs
        // in viewModelScope and ends when the ViewModel is cleared.
        contentsStore.eventFlow.onEach {
            effects.emit(Event(DorranexMessageDetailViewModel.Effect.OpenUri))
        }.launchIn(viewModelScope)
        customizeAreaActionCreator.displayCustomizeArea(
            "m3comapp_2_2",
            listOf(CustomizeAreaDisplaySite.DorranexMessageDetail)
        )
        // The page view is logged once per ViewModel instance, with the launcher id converted to
        // an EOP id.
        dorranexEopLogger.logPageView(
            service = EopService.Dorranex,
            page = EopPage.DorranexMessageDetail,
            eopId = launcherId.toEopId()
        )
    }

    override fun uiEvent(event: DorranexMessageDetailViewModel.Action) {
        when (event) {
            is DorranexMessageDetailViewModel.Action.CustomizeAreaClick -> viewModelScope.launch {
                effects.emit(Event(DorranexMessageDetailViewModel.Effect.ShowCustomizeArea))
            }

            is DorranexMessageDetailViewModel.Action.ArrowUp -> {
                val s = _stateFlow.value
                // The index moves back by one unless it is already at 0. For example, 3 becomes 2
                // and 0 stays 0.
                val newIndex = s.index - if (s.index > 0) 1 else 0
                // The performance parameter is replaced and the tap is logged even when the index
                // does not move.
                _stateFlow.update {
                    it.copy(
                        projectPerformanceParameter = ProjectPerformanceParameter("m3comapp_2_2", "arrow_up", 4),
                        index = newIndex
                    )
                }
                dorranexEopLogger.logAction(
                    service = EopService.Dorranex,
                    action = EopAction.Tap,
                    page = EopPage.DorranexMessageDetail,
                    taggingId = "arrow_up"
                )
            }

            is DorranexMessageDetailViewModel.Action.ArrowDown -> {
                val s = _stateFlow.value
                // The index moves forward unless it is at the last position. With 5 parameters, 2
                // becomes 3 and 4 stays 4. With an empty list, size - 1 is -1, so the index is
                // left unchanged.
                val newIndex = s.index + if (s.index < s.parameters.size - 1) 1 else 0
                _stateFlow.update {
                    it.copy(
                        projectPerformanceParameter = ProjectPerformanceParameter("m3comapp_2_2", "arrow_down", 4),
                        index = newIndex
                    )
                }
                dorranexEopLogger.logAction(
                    service = EopService.Dorranex,
                    action = EopAction.Tap,
                    page = EopPage.DorranexMessageDetail,
                    taggingId = "arrow_down"
                )
            }
        }
    }
}
