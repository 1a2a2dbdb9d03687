package com.m3.app.android.domain.torvenor

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.modal.ModalContent

/**
 * What TorveNorActionCreator dispatches: loading started, the loaded item, today's bonus completed,
 * the modal content, and failures with the step they happened in.
 */
sealed class TorveNorAction : Action {
    object Loading : TorveNorAction()

    data class Loaded(val item: TorveNorItem) : TorveNorAction()

    object Completed : TorveNorAction()

    data class ModalContentLoaded(val content: ModalContent) : TorveNorAction()

    data class Error(
        val exception: AppException,
        val location: ErrorLocation,
    ) : TorveNorAction()

    enum class ErrorLocation {
        Load,
        Complete,
    }
}
