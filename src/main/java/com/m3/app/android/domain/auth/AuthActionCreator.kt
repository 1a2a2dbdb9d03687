package com.m3.app.android.domain.auth

import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AuthActionCreator(
    dispatcher: Dispatcher,
    private val repository: AuthRepository,
) : DispatchingUseCase<AuthEvent>(dispatcher) {

    private val scope = GlobalScope

    /**
     * The id of the last login attempt; handed to LoggedOut on logout so the login form can be
     * prefilled with it, and the signed-in user's id that the keychain handler gives.
     */
    var lastLoginId: String? = null
        private set

    init {
        // The store starts Idle: tell it once whether a saved session exists.
        scope.launch {
            if (repository.isLoggedIn()) {
                execute(AuthEvent.LoginEvent.Changed(LoginResult.Success))
            } else {
                execute(AuthEvent.LogoutEvent.LogoutComplete(previousLoginId = null))
            }
        }
    }

    suspend fun login(loginId: String, password: String) {
        lastLoginId = loginId
        execute(AuthEvent.LoginEvent.LoginIdle)
        when (val result = repository.login(loginId, password)) {
            is Result.Success -> execute(AuthEvent.LoginEvent.Changed(result.value))
            is Result.Failure -> execute(AuthEvent.LoginEvent.Error(result.cause))
        }
    }

    suspend fun logout() {
        val previousLoginId = lastLoginId
        execute(AuthEvent.LogoutEvent.LogoutIdle)
        when (val result = repository.logout()) {
            is Result.Success -> execute(AuthEvent.LogoutEvent.LogoutComplete(previousLoginId))
            is Result.Failure -> execute(
                AuthEvent.LogoutEvent.Error(
                    error = result.cause as? AppException.Api.Auth.LogoutFailed
                        ?: AppException.Api.Auth.LogoutFailed(result.cause),
                    previousLoginId = previousLoginId,
                ),
            )
        }
    }
}
