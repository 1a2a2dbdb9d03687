/*
 * Backs the lounge topic screen: it asks the action creator to load the topic for its assisted
 * parameter and turns the store's flows into UI state. Values from the edit flow set the current
 * Uri, which topicFlow wraps in LoungeTopicUiState. Exceptions from the share flow are appended as
 * ShowError entries to a list that the UI reads from eventsFlow and clears with consumeEvent.
 */
package com.m3.app.android.feature.lounge.topic

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.lounge.LoungeActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@HiltViewModel(assistedFactory = LoungeTopicViewModel.Factory::class)
class LoungeTopicViewModel @AssistedInject constructor(
    private val loungeActionCreator: LoungeActionCreator,
    loungeStore: LoungeStore,
    @Assisted("parameter") val parameter: LoungeTopicParameter,
) : ViewModel(), DefaultLifecycleObserver {
    @AssistedFactory
    interface Factory {
        fun create(@Assisted("parameter") parameter: LoungeTopicParameter): LoungeTopicViewModel
    }

    private val uriState: MutableStateFlow<Uri?> = MutableStateFlow(value = null)

    /**
     * WhileSubscribed(2) stops the upstream map 2 ms after the last collector leaves, and until a
     * value arrives the UI sees url = null.
     */
    val topicFlow: StateFlow<LoungeTopicUiState> = uriState.map { LoungeTopicUiState(url = it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2), LoungeTopicUiState(url = null))

    /**
     * Kept as a list, so errors that arrive while nothing collects stay queued until consumeEvent
     * removes them.
     */
    private val events: MutableStateFlow<List<LoungeTopicEvent>> = MutableStateFlow(value = listOf())
    val eventsFlow: StateFlow<List<LoungeTopicEvent>> = events.asStateFlow()

    init {
        loungeStore.editEventFlow.onEach { uriState.value = it }.launchIn(viewModelScope)
        // Each exception is appended, so two errors make two events with distinct labels.
        loungeStore.shareEventFlow.onEach { exception ->
            events.update { it + LoungeTopicEvent.ShowError(exception = exception) }
        }
            .launchIn(viewModelScope)

        // Runs once per ViewModel instance, so a configuration change does not load the topic
        // again.
        loungeActionCreator.load(parameter = parameter)
    }

    /**
     * The error snackbar's action (and its dismissal) loads the topic again.
     */
    fun onClickErrorAction() {
        loungeActionCreator.load(parameter = parameter)
    }

    /**
     * Removes the handled event by its label; an event no longer in the list leaves it unchanged.
     */
    fun consumeEvent(event: LoungeTopicEvent) {
        events.update { list -> list.filterNot { it.label == event.label } }
    }
}
