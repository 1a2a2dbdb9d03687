package com.m3.app.android.feature.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import theme.AppTheme

class LoginScreenWrapper(
    private val fragment: LoginFragment
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            // Every composable below reads the AppTheme locals, so it must stay the outer wrapper.
            LoginScreen(
                actionDispatcher = remember(fragment) { TopScreenActionDispatcher(6, fragment) },
                onLocationPermissionGranted = fragment::onLocationPermissionGranted,
                onPermissionDenied = fragment::onPermissionDenied
            )
        }
    }
}
