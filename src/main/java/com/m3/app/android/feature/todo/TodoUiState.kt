package com.m3.app.android.feature.todo

import com.m3.app.android.domain.modal.ModalContent
import todo.TodoDetail

sealed interface TodoUiState {

    object Loading : TodoUiState

    object Empty : TodoUiState

    /**
     * A null modalContent means no modal item is emitted.
     */
    data class Success(
        val todoItem: TodoDetail,
        val modalContent: ModalContent?,
        val showLoadingIndicator: Boolean,
    ) : TodoUiState
}
