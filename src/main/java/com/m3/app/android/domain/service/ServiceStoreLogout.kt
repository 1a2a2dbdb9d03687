package com.m3.app.android.domain.service

import app.result.Resource
import com.m3.app.android.domain.auth.AuthEvent

internal suspend fun ServiceStore.handleLogoutComplete(event: AuthEvent.LogoutEvent.LogoutComplete) {
    // Resets to Loading rather than an empty Success, so nothing from the previous account stays
    // shown.
    mutableServiceState.value = Resource.Loading
    repository.clearServices()
}
