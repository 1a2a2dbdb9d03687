/*
 * States AuthStore exposes; only LoggedOut carries data, an optional previous login ID.
 */
package com.m3.app.android.domain.auth

sealed class AuthState {
    object Idle : AuthState()

    object LoggedIn : AuthState()

    data class LoggedOut(val previousLoginId: String? = null) : AuthState()

    object LoggingIn : AuthState()

    object LoggingOut : AuthState()
}
