/*
 * Handles the sign-up tap by queueing a LoginResultFailed event in toasts and logging a tap with
 * contents sign_up.
 */
package com.m3.app.android.feature.login

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple

/**
 * 新規登録の場合のクリック処理
 */
internal fun LoginViewModel.onClickSignUp() {
    // Skipped entirely while loading is visible, the same guard the forgot-password tap uses.
    if (!uiStateFlow.value.isLoadingVisible) {
        toasts.update { currentToasts -> currentToasts + LoginResult.LoginResultFailed() }

        eopLogger.sendSimple(
            service = EopService.Login,
            action = EopAction.Tap,
            page = TrackingKey.Login,
            contents = "sign_up",
        )
    }
}
