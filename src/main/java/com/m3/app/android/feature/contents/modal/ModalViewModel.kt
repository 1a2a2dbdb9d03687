package com.m3.app.android.feature.contents.modal

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.modal.ModalActionCreator
import com.m3.app.android.domain.user.UserStore
import com.m3.app.shared.feature.eop.ModalEopLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class ModalViewModel @Inject constructor(
    private val modalEopLogger: ModalEopLogger,
    contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    private val modalActionCreator: ModalActionCreator,
    userStore: UserStore,
) : ViewModel() {

    val state = MutableStateFlow(
        ModalUiState(
            contents = null,
            user = null,
        )
    )
    val events = MutableStateFlow(listOf<ModalEvent>())

    init {
        // The selected item is read once at creation; later changes to the store do not reach this
        // screen.
        val contents = contentsStore.selectedItem.value
        state.update { it.copy(contents = contents) }

        // The modal contents are cleared right after copying, so the shared store does not keep
        // the item; moving this above the read would leave contents null.
        contentsActionCreator.clearModalContents()

        // User updates are collected in viewModelScope and stop when the view model is cleared.
        userStore.userFlow
            .map { it.value }
            .onEach { user ->
                state.update { it.copy(user = user) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Events are matched by label, not identity, so every queued event sharing that label is
     * dropped together.
     */
    fun removeEvent(event: ModalEvent) {
        events.update {
            it.filterNot { modalEvent -> modalEvent.label == event.label }
        }
    }
}
