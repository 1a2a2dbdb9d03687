package com.m3.app.android.domain.dailymission

import app.result.Action
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.modal.ModalContent
import dailymission.DailyMissionData

/**
 * What DailyMissionActionCreator dispatches: the loaded daily mission data, an achieved mission,
 * the modal content, and failures with the step they happened in.
 */
sealed class DailyMissionAction : Action {
    data class ItemLoaded(val data: DailyMissionData) : DailyMissionAction()

    object Achieved : DailyMissionAction()

    data class ModalContentLoaded(val content: ModalContent) : DailyMissionAction()

    data class Error(
        val exception: AppException,
        val location: ErrorLocation,
    ) : DailyMissionAction()

    enum class ErrorLocation {
        LoadItem,
        AchieveMission,
    }
}
