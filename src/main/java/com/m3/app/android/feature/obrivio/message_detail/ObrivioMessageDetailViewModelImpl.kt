/*
 * Keeps the state of a message detail screen that pages through a list of detail parameters by
 * index and turns user actions into state changes and one-off effects. On construction, init fills
 * the state from the assisted arguments. It then turns each contents store update into an OpenUri
 * effect, requests the customize area for this screen's project id and display site, and logs a
 * screen view. After that, onUiEvent either emits a ShowCustomizeArea effect or moves the index
 * down or up within the list's bounds. Each move also rewrites the performance parameter and logs
 * a tap.
 */
package com.m3.app.android.feature.obrivio.message_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioCategoryId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.feature.common.ext.toEopLauncherId
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import com.m3.app.shared.feature.eop.logEvent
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

/**
 * The assisted values come only through Factory.create. The three injected stores are used only in
 * init, while the logger is kept as a property because onUiEvent also logs.
 */
class ObrivioMessageDetailViewModelImpl @AssistedInject constructor(
    private val obrivioEopLogger: EopLogger,
    contentsStore: ContentsStore,
    customizeAreaActionCreator: CustomizeAreaActionCreator,
    deepLinkStore: DeepLinkStore,
    @Assisted detailParameterList: List<ObrivioDetailParameter>,
    @Assisted index: Int,
    @Assisted projectPerformanceParameter: ProjectPerformanceParameter,
    @Assisted obrivioCategoryId: ObrivioCategoryId?,
    @Assisted launcherId: LauncherId
): ViewModel(), DorranexMrMessageListViewModel {

    @AssistedFactory
    interface Factory {
        fun create(
            detailParameterList: List<ObrivioDetailParameter>,
            index: Int,
            projectPerformanceParameter: ProjectPerformanceParameter,
            obrivioCategoryId: ObrivioCategoryId?,
            launcherId: LauncherId
        ): ObrivioMessageDetailViewModelImpl
    }

    /**
     * The default state here is replaced in init before any caller can read it.
     */
    private val _state = MutableStateFlow<DorranexMrMessageListState>(DorranexMrMessageListState())

    override val state: StateFlow<DorranexMrMessageListState>
        get() = _state

    /**
     * With replay = 1, a collector that subscribes after an emit still gets the latest effect, and
     * each new emit replaces the replayed one.
     */
    private val _uiEffect = MutableSharedFlow<Event<DorranexMrMessageListEffect>>(
        replay = 1
    )

    override val uiEffect: Flow<Event<DorranexMrMessageListEffect>>
        get() = _uiEffect

    init {
        // The lambda ignores the previous value and builds a fresh state, so none of the default
        // fields carry over.
        _state.update {
            DorranexMrMessageListState(
                index = index,
                projectPerformanceParameter = projectPerformanceParameter,
                obrivioCategoryId = obrivioCategoryId,
                detailParameterList = detailParameterList
            )
        }

        // Emit an effect each time the contents store reports an update
        contentsStore.updates
            .onEach {
                _uiEffect.emit(
                    Event(DorranexMrMessageListEffect.OpenUri)
                )
            }.launchIn(viewModelScope)

        // The customize area is requested with the same project id that later goes into every
        // performance parameter. Its result is not read in this class.
        customizeAreaActionCreator.dispatch(
            projectId = MRMESSAGE_CUSTOMIZE_AREA_PROJECT_ID,
            displaySites = listOf(CustomizeAreaDisplaySite.ObrivioMessageDetail)
        )

        // Because init runs once per instance, the screen view is logged once per ViewModel.
        obrivioEopLogger.logScreen(
            service = EopService.Obrivio,
            page = EopPage.ObrivioMessageDetail,
            launcherId = launcherId.toEopLauncherId()
        )
    }

    override fun onUiEvent(action: DorranexMrMessageListAction) {
        when (action) {
            DorranexMrMessageListAction.ShowCustomizeAreaRequest -> {
                // emit suspends, so it runs in viewModelScope, and the coroutine is cancelled when
                // the ViewModel is cleared.
                viewModelScope.launch {
                    _uiEffect.emit(
                        Event(DorranexMrMessageListEffect.ShowCustomizeArea)
                    )
                }
            }

            DorranexMrMessageListAction.CustomizeAreaClick -> {
                // The index moves forward but stops at the last element. With a list of size 3,
                // index 1 becomes 2 and index 2 stays 2. With an empty list, size - 1 is -1, so an
                // index of 0 stays 0.
                val index = _state.value.index.let { if (it < _state.value.detailParameterList.size - 1) it + 1 else it }
                // The place and the logged keyword are both ARROW_DOWN. This ties a customize area
                // click to the downward move in the recorded performance parameter.
                _state.update {
                    it.copy(
                        projectPerformanceParameter = ProjectPerformanceParameter(
                            projectId = MRMESSAGE_CUSTOMIZE_AREA_PROJECT_ID,
                            place = ARROW_DOWN,
                            position = 4
                        ),
                        index = index
                    )
                }
                obrivioEopLogger.logEvent(
                    service = EopService.Obrivio,
                    action = EopAction.Tap,
                    page = EopPage.ObrivioMessageDetail,
                    keyword = ARROW_DOWN
                )
            }

            DorranexMrMessageListAction.ArrowUp -> {
                // The index moves back but stops at 0. For example, 2 becomes 1, while 0 stays 0
                // whatever the list size.
                val index = _state.value.index.let { if (it > 0) it - 1 else it }
                _state.update {
                    it.copy(
                        projectPerformanceParameter = ProjectPerformanceParameter(
                            projectId = MRMESSAGE_CUSTOMIZE_AREA_PROJECT_ID,
                            place = ARROW_UP,
                            position = 4
                        ),
                        index = index
                    )
                }

                obrivioEopLogger.logEvent(
                    service = EopService.Obrivio,
                    action = EopAction.Tap,
                    page = EopPage.ObrivioMessageDetail,
                    keyword = ARROW_UP
                )
            }
        }
    }

    companion object {
        /**
         * This id is shared by the customize area request and by both performance parameters set
         * in onUiEvent.
         */
        private const val MRMESSAGE_CUSTOMIZE_AREA_PROJECT_ID = "m3comapp_22_2"
        private const val ARROW_DOWN = "arrow_down"
        private const val ARROW_UP = "arrow_up"
    }

}
