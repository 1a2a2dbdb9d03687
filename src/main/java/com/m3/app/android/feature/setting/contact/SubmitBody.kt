/*
 * Sends the current body through the repository, then reports the result through the state and
 * one-shot effects.
 */
package com.m3.app.android.feature.setting.contact

import com.m3.app.android.feature.setting.contact.ContactViewModel.UiEffect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.update

internal suspend fun ContactViewModel.submitBody() {
    appRepository
        .fetchByName(stateFlow.value.body)
        .onFailure {
            uiEvents.emit(
                ConsumableEvent(
                    UiEffect.Error(
                        it
                    )
                )
            )
            // The loading indicator is hidden only after the error effect has been emitted.
            stateFlow.update { state ->
                state.copy(isLoadingVisible = false)
            }
        }
        .onSuccess {
            // Positional copy: the body is cleared and the next three fields are set to true,
            // false and false.
            stateFlow.update { state -> state.copy("", true, false, false) }
        }
}
