/*
 * Defines the actions dispatched for authentication: login progress, logout progress and
 * authentication-check results. Each Error variant also implements ErrorRequest. AuthStore
 * observes these actions and maps login and logout events onto AuthState.
 */
package com.m3.app.android.domain.auth

import app.result.Action
import app.result.ErrorRequest
import com.m3.app.android.domain.common.AppException

sealed class AuthEvent : Action {

    sealed class LoginEvent : AuthEvent() {
        object LoginIdle : LoginEvent()

        data class Changed(val payload: LoginResult) : LoginEvent()

        data class Error(override val error: AppException) : LoginEvent(), ErrorRequest
    }

    sealed class LogoutEvent : AuthEvent() {
        object LogoutIdle : LogoutEvent()

        data class LogoutComplete(val previousLoginId: String?) : LogoutEvent()

        data class Error(
            override val error: AppException.Api.Auth.LogoutFailed,
            val previousLoginId: String?,
        ) : LogoutEvent(), ErrorRequest
    }

    /**
     * AuthStore's when has no branch for these, so they leave its state unchanged.
     */
    sealed class AuthCheck : AuthEvent() {
        object Authenticated : AuthCheck()

        data class NotAuthenticated(val previousLoginId: String?) : AuthCheck()
    }
}
