package com.m3.app.android.feature.login

import com.m3.app.android.domain.announcement.Announcement
import com.m3.app.android.domain.common.AppException

/**
 * Screen state for login; every field has a default, so an empty form with no loading or error is
 * the starting value.
 */
data class LoginUiState(
    val announcement: Announcement? = null,
    val loginId: String = "",
    val password: String = "",
    val isLoadingVisible: Boolean = false,
    val appException: AppException? = null,
)
