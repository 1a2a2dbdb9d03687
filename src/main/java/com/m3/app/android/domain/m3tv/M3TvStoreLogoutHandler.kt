package com.m3.app.android.domain.m3tv

import com.m3.app.android.domain.auth.AuthEvent

internal class M3TvStoreLogoutHandler(private val store: M3TvStore) {
    suspend fun handle(event: AuthEvent.LogoutEvent.LogoutComplete) {
        // Saved data is cleared before the in-memory list is emptied.
        store.repository.clearSavedCategories()
        store.mutableCategories.value = emptyList()
    }
}
