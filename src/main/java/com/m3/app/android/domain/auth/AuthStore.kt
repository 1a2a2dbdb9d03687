/*
 * Holds the authentication state and an error stream, both driven by dispatcher actions. In init,
 * one collector routes login and logout events to private resolvers that set state and may emit an
 * error. A second collector forwards the error of every ErrorRequest action to events.
 */
package com.m3.app.android.domain.auth

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher

import app.result.ErrorRequest

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class AuthStore(dispatcher: Dispatcher) {

    val state = MutableStateFlow<AuthState>(AuthState.Idle)
    /**
     * Has no replay or buffer, so an error emitted while nobody collects is lost, and emit
     * suspends until current collectors take it.
     */
    val events = MutableSharedFlow<AppException>()

    init {
        // Collectors launched here are never cancelled and live as long as the process.
        val scope = GlobalScope
        dispatcher.observe(AuthEvent::class)
            .onEach {
                // AuthCheck events fall through to the else branch and change nothing.
                when (it) {
                    is AuthEvent.LoginEvent -> resolveLoginAction(it)
                    is AuthEvent.LogoutEvent -> resolveLogoutAction(it)
                    else -> Unit
                }
            }
            .launchIn(scope)

        // Forwards the error of every error-carrying action to the event stream
        dispatcher.observe(ErrorRequest::class)
            .map { it.error }
            .onEach {
                events.emit(it)
            }
            .launchIn(scope)
    }

    private suspend fun resolveLoginAction(action: AuthEvent.LoginEvent) {
        when (action) {
            is AuthEvent.LoginEvent.LoginIdle -> {
                // LoginIdle moves state to LoggingIn, not Idle.
                state.value = AuthState.LoggingIn
            }

            is AuthEvent.LoginEvent.Changed -> {
                when (val result = action.payload) {
                    is LoginResult.Success -> {
                        state.value = AuthState.LoggedIn
                    }

                    is LoginResult.Failure -> {
                        // A rejected login resets to LoggedOut with no previous login ID and
                        // reports WrongIdPassword.
                        state.value =
                            AuthState.LoggedOut()
                        events.emit(
                            AppException.Api.Auth.WrongIdPassword,
                        )
                    }

                    is LoginResult.ProfileCheck -> {
                        // The redirect URL from the result travels inside ProfileCheckNg to
                        // whoever collects events.
                        state.value =
                            AuthState.LoggedOut()
                        events.emit(
                            AppException.Api.Auth.ProfileCheckNg(
                                result.redirectUrl,
                            ),
                        )
                    }
                }
            }

            is AuthEvent.LoginEvent.Error -> {
                state.value =
                    AuthState.LoggedOut()
                events.emit(action.error)
            }
        }
    }

    private suspend fun resolveLogoutAction(action: AuthEvent.LogoutEvent) {
        when (action) {
            is AuthEvent.LogoutEvent.LogoutIdle -> {
                state.value = AuthState.LoggingOut
            }

            is AuthEvent.LogoutEvent.LogoutComplete -> {
                // Only this path carries a previous login ID into LoggedOut.
                state.value =
                    AuthState.LoggedOut(
                        previousLoginId = action.previousLoginId,
                    )
            }

            is AuthEvent.LogoutEvent.Error -> {
                // A failed logout puts state back to LoggedIn; the error's previousLoginId is not
                // read here.
                state.value = AuthState.LoggedIn
                events.emit(action.error)
            }
        }
    }
}
