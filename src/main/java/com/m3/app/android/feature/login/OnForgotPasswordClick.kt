/*
 * Handles the forgot-password tap by queueing a LoginResultCancelled event in toasts and logging a
 * tap with contents forgot_password.
 */
package com.m3.app.android.feature.login

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple

/**
 * パスワードを忘れた場合のクリック処理
 */
internal fun LoginViewModel.onClickForgotPassword() {
    // While loading is visible the tap is ignored, so neither the event nor the log entry is
    // produced.
    if (!uiStateFlow.value.isLoadingVisible) {
        toasts.update { currentToasts -> currentToasts + LoginResult.LoginResultCancelled() }

        eopLogger.sendSimple(
            service = EopService.Login,
            action = EopAction.Tap,
            page = TrackingKey.Login,
            contents = "forgot_password",
        )
    }
}
