/*
 * On confirming a profile-check failure, clears the shown error and queues a LoginResultRedirect
 * carrying the exception's redirectUrl.
 */
package com.m3.app.android.feature.login

import com.m3.app.android.domain.common.AppException
import kotlinx.coroutines.flow.update

/**
 * プロフィールチェック失敗時の処理
 *
 * @param appException アプリの例外
 */
internal fun LoginViewModel.onClickProfileCheckNgConfirm(
    appException: AppException.Api.Auth.ProfileCheckNg,
) {
    // The redirect then travels only in the queued event, which handleLoginResult passes to the
    // profile-check callback.
    uiState.update { it.copy(appException = null) }
    toasts.update { currentToasts ->
        currentToasts + LoginResult.LoginResultRedirect(appException.redirectUrl)
    }
}
