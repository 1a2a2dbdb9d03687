/*
 * Keeps the global AppConfigHolder and the analytics user ID in step with login state; it is
 * collected from the auth store alongside AppsFlyerAuthCollector in M3ComApplication.onCreate.
 */
package com.m3.app.android

import appconfig.AppConfig
import appconfig.AppConfigHolder
import com.m3.app.android.domain.auth.AuthState
import kotlinx.coroutines.flow.FlowCollector

// AuthState の変化に合わせてシステムコードを設定・解除する
internal class AuthStateCollector<T>(
    private val application: M3ComApplication,
) : FlowCollector<T> {
    override suspend fun emit(value: T) =
        when (value as AuthState) {
            AuthState.LoggedIn -> {
                // The same AppConfig is stored globally and then passed to setUserId, so both hold
                // one system code.
                AppConfig(
                    systemCode = M3ComApplication.getSystemCode(application),
                )
                    .also { AppConfigHolder.config.value = it }
                    .let(application.analyticsLogger::setUserId)
            }

            is AuthState.LoggedOut -> {
                // Both are cleared on logout so the previous user's code does not outlive the
                // session.
                AppConfigHolder.config.value = null
                application.analyticsLogger.setUserId(null)
            }

            AuthState.LoggingIn,
            AuthState.LoggingOut,
            AuthState.Idle,
            -> {
                // なにもしなくてよい
            }
        }
}
