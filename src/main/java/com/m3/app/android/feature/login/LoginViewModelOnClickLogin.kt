package com.m3.app.android.feature.login

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Reads the login id and password from the state at call time; edits made after launch are not
 * sent.
 */
internal fun LoginViewModel.onClickLogin() {
    viewModelScope.launch {
        authActionCreator.login(
            loginId = uiStateFlow.value.loginId,
            password = uiStateFlow.value.password,
        )
    }
}
