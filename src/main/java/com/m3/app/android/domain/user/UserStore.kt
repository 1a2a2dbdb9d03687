package com.m3.app.android.domain.user

import app.result.Resource
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserStore(
    dispatcher: Dispatcher,
    private val userRepository: UserRepository,
) {
    /**
     * Starts as Loading until the initial load or a dispatched event replaces it.
     */
    private val mutableState = MutableStateFlow<Resource<User>>(Resource.Loading)
    val state = mutableState.asStateFlow()

    init {
        // GlobalScope ties these collectors to the process, not to any screen, so they are never
        // cancelled.
        val scope = GlobalScope

        // Runs concurrently with the collectors below; a dispatched Update may land before or
        // after this load result.
        scope.launch {
            userRepository.loadUser().fold(
                onSuccess = { user ->
                    mutableState.update { Resource.Success(data = user) }
                },
                onFailure = { error ->
                    mutableState.update { Resource.Failed(error = error) }
                },
            )
        }

        dispatcher.observe<UserAction>()
            .onEach { action ->
                when (action) {
                    is UserAction.Event.Error -> {
                        mutableState.update {
                            // The previous value comes from Loading, not from the current state,
                            // so no earlier user data is carried over.
                            Resource.Error(
                                prev = Resource.Loading.extract(),
                                error = action.error,
                            )
                        }
                    }

                    is UserAction.Event.Update -> {
                        mutableState.update {
                            Resource.Success(data = action.payload)
                        }
                        // State is updated first so observers see the new user before it is
                        // persisted.
                        userRepository.updateUser(action.payload)
                    }
                }
            }
            .launchIn(scope)

        dispatcher.observe<AuthEvent>()
            .onEach { action ->
                when (action) {
                    is AuthEvent.BecomeAuthUser -> {
                        // Reaching an authenticated state reports the event's error rather than
                        // loading a user here.
                        val error = Resource.Error(prev = Resource.Loading.extract(), error = action.error)
                        mutableState.update { error }
                    }

                    AuthEvent.BecomeExternalUser,
                    AuthEvent.BecomeUnknownUser,
                    -> {
                        // Cleared before the state resets to Loading, so a later load cannot
                        // return the old user.
                        userRepository.clear()
                        mutableState.update { Resource.Loading }
                    }
                }
            }
            .launchIn(scope)
    }
}
