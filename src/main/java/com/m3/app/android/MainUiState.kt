package com.m3.app.android

import com.m3.app.android.domain.app.AppUpdateNotice

/**
 * Screen states for MainActivity; ForceUpdate carries the notice the dialog needs.
 */
sealed class MainUiState {
    object LoadingState : MainUiState()
    object IdleState : MainUiState()
    data class Content(val isContentsInfoHidden: Boolean) : MainUiState()
    data class ForceUpdate(val appUpdateNotice: AppUpdateNotice) : MainUiState()
}
