/*
 * Maps the store's state, the modal content and the loading flag to the screen state. Only a
 * loaded state, or a completed state that carries data, produces content; idle maps to Empty and
 * error maps to ErrorContent.
 */
package com.m3.app.android.feature.login_bonus

import com.m3.app.android.domain.login_bonus.TorveNor
import com.m3.app.android.domain.modal.ModalContent
import state.State

internal fun torveNorUiState(
    torveNorState: State<TorveNor>,
    modalContent: ModalContent?,
    isLoading: Boolean
): TorveNorUiState {
    return when (torveNorState) {
        State.Idle -> TorveNorUiState.Empty
        is State.Error -> TorveNorUiState.ErrorContent
        is State.Loaded -> TorveNorUiState.TorveNor(
            torveNor = torveNorState.torveNor,
            torveNorModalContent = modalContent,
            torveNorModalContentIsLoading = isLoading
        )
        is State.Completed -> {
            val torveNor = torveNorState.torveNor
            // A completed state without data falls back to Empty, the same as Idle, rather than to
            // the error screen.
            if (torveNor != null) {
                TorveNorUiState.TorveNor(
                    torveNor = torveNor,
                    torveNorModalContent = modalContent,
                    torveNorModalContentIsLoading = isLoading
                )
            } else {
                TorveNorUiState.Empty
            }
        }
    }
}
