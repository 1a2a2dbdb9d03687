package com.m3.app.android.domain.discover

import com.m3.app.android.domain.auth.AuthEvent

/**
 * Clears the cache first and then resets the replay cache, so no later collector receives the old
 * detail event.
 */
internal suspend fun DiscoverStore.handleLogoutComplete(action: AuthEvent.Logout.LogoutComplete) {
    repository.clearCache()
    mutableItems.value = emptyList()
    mutableDetailItems.value = emptyList()
    detailEvents.resetReplayCache()
}
