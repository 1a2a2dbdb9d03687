/*
 * Keeps the sort screen's state: a service list mirrored from the contents store, with an edit
 * flag that no code here changes. Both collectors start in init and run in viewModelScope until
 * the view model is cleared.
 */
package com.m3.app.android.feature.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import events.EventDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import mapping.toServices

class ServiceSortViewModel(
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val dispatcher: EventDispatcher,
) : ViewModel() {
    data class State(
        val isEditMode: Boolean = false,
        val services: List<M3Service> = listOf(),
    )

    val state = MutableStateFlow(State())
    /**
     * Has no replay, so store errors re-emitted while nothing collects are dropped.
     */
    val errors = MutableSharedFlow<Throwable>()

    init {
        /**
         * Each store update replaces the whole list and drops services whose isFixedPosition is
         * true; copy keeps isEditMode.
         */
        contentsStore.uiState
            .map { it.toServices() }
            .onEach { services ->
                state.update { it.copy(services = services.filter { s -> !s.isFixedPosition }) }
            }
            .launchIn(viewModelScope)
        contentsStore.errors
            .onEach { errors.emit(it) }
            .launchIn(viewModelScope)
    }
}
