package com.m3.app.android.domain.service

import app.result.Resource
import com.m3.app.android.domain.auth.AuthEvent

internal suspend fun ServiceStore.handleLogoutComplete(event: AuthEvent.LogoutEvent.LogoutComplete) {
    // Resets both to Loading rather than an empty Success, so nothing from the previous account
    // stays shown and the next account's first list becomes the shortcuts again.
    mutableServiceState.value = Resource.Loading
    mutableSelection.value = Resource.Loading
    repository.clearServices()
}
