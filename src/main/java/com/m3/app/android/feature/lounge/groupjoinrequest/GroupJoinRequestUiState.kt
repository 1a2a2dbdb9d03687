package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.annotation.StringRes
import app.lounge.LoungeGroupJoinRequestItem

/**
 * State of the join request screen, as LoungeGroupJoinRequestViewModel combines it: the group's
 * name, image and rules (null until loaded), whether a join is under way, the inline error of the
 * self-introduction, the success notice shown before the screen closes, the processing overlay,
 * and the rule checkbox that the request needs.
 */
data class GroupJoinRequestUiState(
    val groupInfo: LoungeGroupJoinRequestItem? = null,
    val isJoining: Boolean = false,
    @StringRes val errorMessageRes: Int? = null,
    val showSuccessAndClose: Boolean = false,
    val isProcessing: Boolean = false,
    val isChecked: Boolean = false,
    /** The length of the self-introduction that was too long to send; null while none was refused. */
    val tooLongSelfReportLength: Int? = null,
) {
    val group: LoungeGroupJoinRequestItem? get() = groupInfo
    val isNoticeVisible: Boolean get() = showSuccessAndClose
    val isLoading: Boolean get() = isProcessing
}
