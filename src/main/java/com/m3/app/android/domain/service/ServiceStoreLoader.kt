/*
 * Seeds both flows with the saved services, so the shortcuts start in saved order; a null load
 * leaves both untouched.
 */
package com.m3.app.android.domain.service

import app.result.Resource

internal suspend fun ServiceStore.loadInitialServices() {
    val loadedServices = repository.loadServices()
    if (loadedServices != null) {
        mutableServiceState.value = Resource.Success(loadedServices.toList())
        mutableSelection.value = Resource.Success(loadedServices.toList())
    }
}
