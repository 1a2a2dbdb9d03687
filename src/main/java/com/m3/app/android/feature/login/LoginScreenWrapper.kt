package com.m3.app.android.feature.login

import androidx.compose.runtime.Composable
import theme.AppTheme

class LoginScreenWrapper(
    private val fragment: LoginFragment
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            // Every composable below reads the AppTheme locals, so it must stay the outer wrapper.
            // The screen's links open in the app's web screen through the fragment's navigator.
            LoginScreen(
                navigateToProfileCheckNg = { redirectUrl ->
                    fragment.navigator.openUri(fragment.requireContext(), redirectUrl)
                },
                navigateToForgotPassword = {
                    fragment.navigator.openUrl(fragment.requireContext(), fragment.getString(R.string.url_remind_password))
                },
                navigateToSignUp = {
                    fragment.navigator.openUrl(fragment.requireContext(), fragment.getString(R.string.url_sign_up))
                },
            )
        }
    }
}
