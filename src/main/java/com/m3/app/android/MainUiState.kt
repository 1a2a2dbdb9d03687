package com.m3.app.android

import com.m3.app.android.domain.app.AppUpdateNotice

/**
 * Screen states for MainActivity; ForceUpdateState carries the notice the dialog needs.
 */
sealed class MainUiState {
    object LoadingState : MainUiState()
    object IdleState : MainUiState()
    data class ContentState(val isContentsInfoHidden: Boolean) : MainUiState()
    data class ForceUpdateState(val appUpdateNotice: AppUpdateNotice) : MainUiState()
}
