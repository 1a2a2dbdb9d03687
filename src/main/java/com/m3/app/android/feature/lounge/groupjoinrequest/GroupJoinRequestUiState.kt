package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.annotation.StringRes
import app.lounge.LoungeGroupJoinRequestItem

/**
 * State of the join request screen, as LoungeGroupJoinRequestViewModel combines it: the group's
 * name, image and rules (null until loaded), whether a join is under way, an error message, the
 * success display shown before the screen closes, and the processing overlay.
 */
data class GroupJoinRequestUiState(
    val groupInfo: LoungeGroupJoinRequestItem? = null,
    val isJoining: Boolean = false,
    @StringRes val errorMessageRes: Int? = null,
    val showSuccessAndClose: Boolean = false,
    val isProcessing: Boolean = false,
)
