/*
 * Keeps the current user as a Resource in a StateFlow and changes it from three sources started in
 * the constructor: a one-time repository load, dispatched UserActions and authentication events.
 * All three run in GlobalScope and write the same MutableStateFlow with no ordering between them,
 * so the last write wins. The state starts as Loading and returns to Loading, with the repository
 * cleared, after logout or a failed auth check.
 */
package com.m3.app.android.domain.user

import app.result.Resource
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserStore(
    dispatcher: Dispatcher,
    private val userRepository: UserRepository,
) {
    /**
     * Starting as Loading gives collectors a defined value before the initial load completes.
     */
    private val mutableState = MutableStateFlow<Resource<User>>(Resource.Loading)
    /**
     * Read-only view, so only the handlers below can change the user.
     */
    val state = mutableState.asStateFlow()

    /** The exception of each failed load or update, as the state's Error carries it. */
    val errors = state.filterIsInstance<Resource.Error<User>>().mapNotNull { it.exception }

    init {
        val scope = GlobalScope

        // Runs once per store. A failed load becomes Error with a null previous value.
        scope.launch {
            when (val result = userRepository.loadUser()) {
                is Result.Success -> mutableState.update { Resource.Success(value = result.value) }
                is Result.Failure -> mutableState.update { Resource.Error(exception = result.cause, previousValue = null) }
            }
        }

        // Each action is handled inside onEach, so the next one waits until the current handler,
        // including any repository save, returns.
        dispatcher.observe<UserAction>()
            .onEach { action ->
                when (action) {
                    is UserAction.Event.Error -> {
                        mutableState.update {
                            Resource.Error(
                                exception = action.error,
                                previousValue = Resource.Loading.valueOrNull,
                            )
                        }
                    }

                    is UserAction.Event.Update -> {
                        // The state is set before the save, so collectors see the new user even if
                        // updateUser is still running or fails.
                        mutableState.update {
                            Resource.Success(value = action.payload)
                        }
                        userRepository.updateUser(action.payload)
                    }
                }
            }
            .launchIn(scope)

        // Auth events other than the three handled below leave the state unchanged.
        dispatcher.observe<AuthEvent>()
            .onEach { action ->
                when (action) {
                    is AuthEvent.LoginEvent.Error -> {
                        // A failed login reports the event's error rather than loading a user
                        // here.
                        val error = Resource.Error(exception = action.error, previousValue = Resource.Loading.valueOrNull)
                        mutableState.update { error }
                    }

                    is AuthEvent.LogoutEvent.LogoutComplete,
                    is AuthEvent.AuthCheck.NotAuthenticated,
                    -> {
                        // Clears stored data first, then resets to Loading; no new load is started
                        // here.
                        userRepository.clear()
                        mutableState.update { Resource.Loading }
                    }

                    else -> Unit
                }
            }
            .launchIn(scope)
    }
}
