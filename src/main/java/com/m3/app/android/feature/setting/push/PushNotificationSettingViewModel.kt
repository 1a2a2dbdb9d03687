/*
 * Holds the push notification settings screen state: the store's category list, sorted by display
 * order, and a loading flag, exposed as a StateFlow. Store errors become one-shot Error side
 * effects. Construction subscribes to the store and requests the first category load. A toggle
 * click asks the action creator to flip one category, and the new list comes back through the same
 * store subscription, which clears the loading flag.
 */
package com.m3.app.android.feature.setting.push

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.push.PushNotificationActionCreator
import com.m3.app.android.domain.push.PushNotificationStore
import com.m3.app.android.domain.push.model.PushNotificationCategory
import com.m3.app.android.domain.push.model.PushNotificationCategoryId
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class PushNotificationSettingViewModel(
    private val pushNotificationActionCreator: PushNotificationActionCreator,
    pushNotificationStore: PushNotificationStore
) : ViewModel(), EventStore<PushNotificationSettingViewModel.Event, PushNotificationSettingViewModel.SideEffect, PushNotificationSettingViewModel.State> {
    private val mutableState = MutableStateFlow(State())
    override val state: StateFlow<State> = mutableState

    /**
     * With no replay buffer, an error emitted while nothing collects effects is dropped, not
     * queued.
     */
    private val events = MutableSharedFlow<ConsumableEvent<SideEffect>>()
    override val effects: Flow<ConsumableEvent<SideEffect>> = events

    init {
        // Empty lists are skipped, so isLoading stays true until a non-empty list or an error
        // arrives.
        pushNotificationStore.state
            .filter { it.isNotEmpty() }
            .onEach { categories ->
                mutableState.update {
                    it.copy(
                        categories = categories.sortedBy { category -> category.displayOrder },
                        isLoading = false,
                    )
                }
            }
            .launchIn(viewModelScope)

        pushNotificationStore.errors
            .onEach { exception ->
                events.emit(ConsumableEvent(SideEffect.Error(exception)))
                // Clearing the flag after a failure lets the dispatch guard accept toggles again.
                mutableState.update { it.copy(isLoading = false) }
            }
            .launchIn(viewModelScope)

        // Requested only after both subscriptions are launched, so their handlers are in place for
        // the result.
        pushNotificationActionCreator.loadCategories()
    }

    override fun dispatch(event: Event) {
        when (event) {
            is Event.ClickToggle -> {
                // Ignore toggles while a previous request is still in flight.
                if (mutableState.value.isLoading) return
                mutableState.update { it.copy(isLoading = true) }
                val category = mutableState.value.categories.find { it.id == event.id } ?: return
                // Sends the inverted current flag, so an enabled category is sent false; the shown
                // list changes only when the store emits.
                pushNotificationActionCreator.setCategoryEnabled(category.id.value, !category.isEnabled)
            }
        }
    }

    sealed interface Event {
        data class ClickToggle(val id: PushNotificationCategoryId) : Event
    }

    sealed interface SideEffect {
        data class Error(val exception: AppException) : SideEffect
    }

    /**
     * Defaults to loading with an empty list, matching the load requested in init.
     */
    data class State(
        val categories: List<PushNotificationCategory> = emptyList(),
        val isLoading: Boolean = true
    )
}
