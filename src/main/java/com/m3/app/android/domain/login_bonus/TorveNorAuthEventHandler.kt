/*
 * On any auth state event, resets the TorveNor state to Initial and clears the modal content,
 * ignoring the event's details.
 */
package com.m3.app.android.domain.login_bonus

import com.m3.app.android.domain.torvenor.TorveNorStore

import com.m3.app.android.domain.auth.AuthStateHolder.Event.AuthStateEvent
import flux.UserProvider

class TorveNorAuthEventHandler(private val store: TorveNorStore) {

    suspend fun handle(event: AuthStateEvent) {
        store.state.value = UserProvider.Initial
        store.modalContent.value = null
    }
}
