/*
 * Turns a repository fetch into a dispatched UserAction event, which UserStore observes to change
 * its state.
 */
package com.m3.app.android.domain.user

import app.result.DispatchingUseCase
import com.m3.app.android.domain.util.Dispatcher

class UserActionCreator(
    dispatcher: Dispatcher,
    private val repository: UserRepository,
) : DispatchingUseCase<UserAction>(dispatcher) {

    /**
     * Fetches with forceRefresh = true. Success dispatches Update with the fetched user, and
     * failure dispatches Error carrying the received AppException.
     */
    suspend fun refreshUserInfo() {
        repository
            .fetchUser(forceRefresh = true)
            .onSuccess {
                execute(UserAction.Event.Update(payload = it))
            }
            .onFailure {
                execute(UserAction.Event.Error(error = it))
            }
    }
}
