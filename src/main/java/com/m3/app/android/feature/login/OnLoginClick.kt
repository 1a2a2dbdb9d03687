/*
 * Starts a login on tap by launching loginViewModelOnClickLogin in viewModelScope, then logs a tap
 * with contents login.
 */
package com.m3.app.android.feature.login

import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple

/**
 * ログインボタンがクリックされたときに呼ばれる。
 */
internal fun LoginViewModel.onClickLogin() {
    // Both fields must be non-empty and no load may be visible; otherwise the tap does nothing,
    // not even logging.
    if (uiStateFlow.value.loginId.isNotEmpty() &&
        uiStateFlow.value.password.isNotEmpty() &&
        !uiStateFlow.value.isLoadingVisible
    ) {
        // launch returns at once, so the logging below runs without waiting for the login to
        // finish.
        viewModelScope.launch { loginViewModelOnClickLogin(this@onClickLogin) }

        eopLogger.sendSimple(
            service = EopService.Login,
            action = EopAction.Tap,
            page = TrackingKey.Login,
            contents = "login",
        )
    }
}
