/*
 * On any auth state event, clears the cached categories and empties the in-memory list.
 */
package com.m3.app.android.domain.certified_pharmacist

import com.m3.app.android.domain.auth.AuthStore.Event.AuthStateEvent

internal suspend fun JalbeTecStore.onAuthStateEvent(event: AuthStateEvent) {
    repository.clearCache()
    categories.value = emptyList()
}
