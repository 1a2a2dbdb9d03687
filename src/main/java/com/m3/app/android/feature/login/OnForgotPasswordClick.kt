package com.m3.app.android.feature.login

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.flow.update
import app.tracking.keys.TrackingKey

/**
 * パスワードを忘れた場合のクリック処理
 */
internal fun LoginViewModel.onForgotPasswordClick() {
    // Taps are ignored while loading is visible.
    if (!uiStateFlow.value.isLoadingVisible) {
        // The event is appended rather than replacing the list, so pending events are kept.
        toasts.update { currentToasts -> currentToasts + LoginResult.LoginResultCancelled() }

        eopLogger.sendSimple(
            eopService = EopService.Login,
            eopAction = EopAction.Tap,
            trackingKey = TrackingKey.Login,
            option1 = "forgot_password",
        )
    }
}
