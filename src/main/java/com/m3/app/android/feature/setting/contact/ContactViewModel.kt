/*
 * Holds the contact form's screen state and turns UI events into state changes or background work.
 * Every UI action enters through dispatch. Typing updates the body and whether posting is allowed.
 * Posting shows the loading indicator and then launches submitBody. The delete-account link
 * launches showHelpPage, and confirming the dialog closes it. Callers read state only through the
 * read-only state property. One-off effects, a web view URL or an error, reach the screen through
 * effects, wrapped as ConsumableEvent values.
 */
package com.m3.app.android.feature.setting.contact

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.EventStore
import com.m3.app.android.domain.app.AppRepository
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ContactViewModel(
    internal val appRepository: AppRepository,
) : ViewModel(),
    EventStore<ContactViewModel.Event, ContactViewModel.UiEffect, ContactViewModel.State> {
    internal val stateFlow = MutableStateFlow(State())

    override val state: StateFlow<State>
        get() = stateFlow

    /**
     * With no replay and no buffer, an effect emitted while nothing collects is dropped, not kept
     * for a later collector.
     */
    internal val uiEvents = MutableSharedFlow<ConsumableEvent<UiEffect>>()

    override val effects: Flow<ConsumableEvent<UiEffect>>
        get() = uiEvents

    override fun dispatch(event: Event) {
        when (event) {
            // The help page on deleting the account opens in the web view.
            Event.ClickDeleteAccountLink -> viewModelScope.launch { showHelpPage() }
            Event.ClickDialogConfirm ->
                stateFlow.update {
                    // Only the dialog flag changes, so the typed body and the button state survive
                    // closing it.
                    it.copy(isCompletionDialogOpen = false)
                }

            Event.ClickPost -> {
                // The loading flag is set synchronously, before the coroutine starts, so the
                // indicator shows even while submitBody has not begun.
                stateFlow.update { it.copy(isLoadingVisible = true) }
                viewModelScope.launch { submitBody() }
            }

            is Event.ChangeText ->
                stateFlow.update {
                    it.copy(
                        body = event.text,
                        isPostButtonEnabled = event.text.isNotBlank(),
                    )
                }
        }
    }

    data class State(
        val body: String = "",
        // 送信完了ダイアログ
        val isCompletionDialogOpen: Boolean = false,
        val isPostButtonEnabled: Boolean = false,
        val isLoadingVisible: Boolean = false,
    )

    sealed interface Event {
        data object ClickPost : Event

        data class ChangeText(val text: String) : Event

        data object ClickDeleteAccountLink : Event

        data object ClickDialogConfirm : Event
    }

    sealed interface UiEffect {
        data class WebView(val url: Uri) : UiEffect
        data class Error(val exception: AppException) : UiEffect
    }
}
