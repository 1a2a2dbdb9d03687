/*
 * Drives the AppsFlyer SDK from each AuthState the auth store emits. On a LoggedIn with no stored
 * customer ID, it sets that ID from the system code, starts the SDK and replays any deep link the
 * application kept. Every LoggedIn logs a login event, and LoggedOut clears the customer ID.
 */
package com.m3.app.android

import com.appsflyer.AFInAppEventType
import com.m3.app.android.domain.auth.AuthState
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLog

internal class AppsFlyerAuthCollector<T>(
    private val application: M3ComApplication,
) : FlowCollector<T> {
    override suspend fun emit(value: T) =
        when (value as AuthState) {
            AuthState.LoggedIn -> {
                // The "AppUserId" check keeps the start and the deep-link replay from running
                // again on later LoggedIn emissions while that property is set.
                if (application.appsFlyerClient.appsFlyerProperties.getString("AppUserId") == null) {
                    application.appsFlyerClient.appsFlyerLib.setCustomerIdAndLogSession(
                        M3ComApplication.getSystemCode(application),
                        application.appsFlyerClient.context,
                    )
                    application.appsFlyerClient.appsFlyerLib.start(application.appsFlyerClient.context)
                    "[AppsFlyerSDK] started. deepLinkUri: ${application.pendingDeepLink}".let(AppLog.broadcaster::log)
                    application.pendingDeepLink?.let {
                        application.deepLinkActionCreator.dispatchUri(
                            uri = it,
                            finishActivities = true,
                            doSwitchTab = true,
                        )
                        // Cleared so the same link is not dispatched again on a later login.
                        application.pendingDeepLink = null
                    }
                }
                // Logged each time the state becomes LoggedIn, whether or not the SDK was just
                // started.
                application.appsFlyerClient.appsFlyerLib.logEvent(
                    application.appsFlyerClient.context,
                    AFInAppEventType.LOGIN,
                    emptyMap<String, String>(),
                )
            }

            is AuthState.LoggedOut -> {
                application.appsFlyerClient.appsFlyerLib.setCustomerUserId(null)
            }

            AuthState.LoggingIn,
            AuthState.LoggingOut,
            AuthState.Idle,
            -> {
                // なにもしなくてよい
            }
        }
}
