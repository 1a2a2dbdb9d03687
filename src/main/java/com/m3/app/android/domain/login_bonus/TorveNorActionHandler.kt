/*
 * Applies each TorveNorAction to the TorveNorStore. Load results and load errors change the state
 * flow. Completions and completion errors are emitted as one-off events on separate flows.
 */
package com.m3.app.android.domain.login_bonus

import com.m3.app.android.domain.torvenor.TorveNorAction
import com.m3.app.android.domain.torvenor.TorveNorStore

import flux.UserProvider
import kotlinx.coroutines.flow.updateAndGet

class TorveNorActionHandler(private val store: TorveNorStore) {
    suspend fun handle(action: TorveNorAction) {
        when (action) {
            is TorveNorAction.Error -> {
                when (action.location) {
                    TorveNorAction.ErrorLocation.Load -> {
                        // The last value is kept inside Error, so earlier data survives a failed
                        // reload.
                        store.state.updateAndGet {
                            UserProvider.Error(
                                action.exception,
                                it.value
                            )
                        }
                    }

                    // Completion errors leave the state untouched and go only to the errors flow.
                    TorveNorAction.ErrorLocation.Complete -> {
                        store.errors.emit(action.exception)
                    }
                }
            }

            is TorveNorAction.Loaded -> store.state.value = UserProvider.Loaded(action.value)
            TorveNorAction.Loading -> {
                // Loading carries the previous value forward; for example, Loaded(x) becomes
                // Loading(x). Initial stays Initial, so a first load never shows a Loading state.
                store.state.updateAndGet {
                    when (it) {
                        is UserProvider.Loaded -> UserProvider.Loading(it.value)
                        is UserProvider.Error -> UserProvider.Loading(it.value)
                        is UserProvider.Loading -> it
                        UserProvider.Initial -> it
                    }
                }
            }
            TorveNorAction.Completed -> store.completed.emit(Unit)
            is TorveNorAction.ModalContentLoaded -> store.modalContent.value = action.content
        }
    }
}
