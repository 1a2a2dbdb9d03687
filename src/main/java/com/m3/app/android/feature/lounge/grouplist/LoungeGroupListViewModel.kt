/*
 * Turns the lounge store's group list into screen state for one tag and queues one-shot events for
 * the UI. On creation it resets the store's list and requests this tag's groups, while collectors
 * clear the extra-loading flag on each list emission and append store errors as ShowError events.
 * The UI reads pendingEvents, handles each event and removes it with removeEvent; onResume logs a
 * page view.
 */
package com.m3.app.android.feature.lounge.grouplist

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.lounge.model.LoungeGroupTag
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.LoungeEopLogger
import app.lounge.LoungeGroup
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

@HiltViewModel(assistedFactory = LoungeGroupListViewModel.Factory::class)
class LoungeGroupListViewModel @AssistedInject constructor(
    private val loungeEopLogger: LoungeEopLogger,
    private val loungeActionCreator: LoungeActionCreator,
    private val loungeStore: LoungeStore,

    @Assisted val groupTag: LoungeGroupTag,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Feeds isAdditionalLoading; cleared each time the store emits a list.
     */
    private val loadingState = MutableStateFlow(false)
    /**
     * isLoading is true while the store holds null, and title and groups then fall back to the tag
     * name and an empty list. Upstream collection stops 2 seconds after the last subscriber
     * leaves, so a brief configuration change keeps it running.
     */
    val uiState: StateFlow<LoungeGroupListUiState> = combine(
        loungeStore.groupList,
        loadingState
    ) { result, isLoading ->
        LoungeGroupListUiState(
            title = groupTag.name,
            groups = result?.groups.orEmpty(),
            isLoading = result == null,
            isAdditionalLoading = isLoading
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), LoungeGroupListUiState())

    /**
     * A list rather than a single value so several events can wait, in arrival order, until the UI
     * consumes them.
     */
    private val _pendingEvents = MutableStateFlow<List<LoungeGroupListEvent>>(emptyList())
    val pendingEvents = _pendingEvents.asStateFlow()

    init {
        loungeStore.groupList
            .onEach { loadingState.value = false }
            .launchIn(viewModelScope)

        loungeStore.errorEvents
            .onEach { exception ->
                _pendingEvents.update { it + LoungeGroupListEvent.ShowError(exception) }
            }
            .launchIn(viewModelScope)

        loungeActionCreator.resetGroupList()
        loungeActionCreator.fetchGroupList(groupTag.id)
    }

    /**
     * Matches by id, so every queued event sharing that id is removed; an unknown id leaves the
     * list unchanged.
     */
    fun removeEvent(event: LoungeGroupListEvent) {
        _pendingEvents.update { events ->
            events.filter { it.id != event.id }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        loungeEopLogger.sendSimple(
            service = EopService.Lounge,
            action = EopAction.PageView,
            page = TrackingKey.LoungeGroupList,
            contents = "grouplist",
        )
    }

    fun onClickGroup(group: LoungeGroup) {
        _pendingEvents.update { it + LoungeGroupListEvent.NavigateToGroup(group.id) }
    }

    @AssistedFactory
    interface Factory {
        fun create(groupTag: LoungeGroupTag): LoungeGroupListViewModel
    }
}
