package com.m3.app.android.feature.login

/**
 * Reads the login id and password from the state at call time; edits made after the call are not
 * sent.
 */
internal suspend fun loginViewModelOnClickLogin(viewModel: LoginViewModel) {
    viewModel.authActionCreator.login(
        loginId = viewModel.uiStateFlow.value.loginId,
        password = viewModel.uiStateFlow.value.password,
    )
}
