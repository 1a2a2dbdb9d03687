package com.m3.app.android.domain.service

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.Result

interface ServiceRepository {
    /**
     * Null means nothing is stored; the loader then keeps its current state.
     */
    suspend fun loadServices(): List<M3Service>?

    suspend fun loadCachedServices(): List<M3Service?>

    /** The services the server permits the user, fetched afresh. */
    suspend fun fetchServices(): Result<Set<M3Service>>

    suspend fun saveServices(services: List<M3Service>)

    suspend fun clearServices()
}
