/*
 * Holds the login bonus display state, its modal content and one-shot events, all driven by
 * actions read from the dispatcher. Load results set Success, load failures set Error, and a new
 * Loading action turns loaded data into Refreshing. Completion requests a reload, and completion
 * failures go to errorEvents. Logout resets the state and the modal. Both collectors run in
 * GlobalScope, and this class never cancels them.
 */
package com.m3.app.android.domain.torvenor

import app.result.Resource
import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class TorveNorStore(dispatcher: Dispatcher) {
    val state = MutableStateFlow<Resource<TorveNorItem>>(Resource.Loading)

    val reloadEvents = MutableSharedFlow<Unit>()

    val modalState = MutableStateFlow<ModalContent?>(null)

    val errorEvents = MutableSharedFlow<AppException>()

    init {
        dispatcher.observe(TorveNorAction::class).onEach {
            when (it) {
                is TorveNorAction.Loaded -> state.value = Resource.Success(it.item)
                is TorveNorAction.Error -> {
                    when (it.location) {
                        TorveNorAction.ErrorLocation.Load -> {
                            // The prior data is carried into the error, so Success(x) becomes
                            // Error(e, x) and the screen can keep showing x.
                            state.update { currentState -> Resource.Error(it.exception, currentState.valueOrNull) }
                        }

                        TorveNorAction.ErrorLocation.Complete -> {
                            // Completion failures leave state untouched. With no buffer on this
                            // flow, an emit made while nobody collects is dropped.
                            errorEvents.emit(it.exception)
                        }
                    }
                }

                TorveNorAction.Loading -> {
                    // While still loading there is nothing to refresh, so the state is kept as is.
                    state.update { currentState ->
                        when (currentState) {
                            Resource.Loading -> currentState
                            is Resource.Success -> Resource.Refreshing(currentState.value)
                            is Resource.Refreshing -> currentState
                            is Resource.Error -> Resource.Refreshing(currentState.previousValue)
                        }
                    }
                }

                TorveNorAction.Completed -> reloadEvents.emit(Unit)

                is TorveNorAction.ModalContentLoaded -> modalState.value = it.content
            }
        }.launchIn(GlobalScope)

        dispatcher.observe(AuthEvent.LogoutEvent.LogoutComplete::class).onEach {
            // Drops the previous session's item and modal, so the next login starts from Loading.
            state.value = Resource.Loading
            modalState.value = null
        }.launchIn(GlobalScope)
    }
}
