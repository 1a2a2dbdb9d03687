/*
 * Clears the repository cache and empties the store's job positions whenever the auth state
 * changes, so earlier positions are no longer held; every other auth event is ignored.
 */
package com.m3.app.android.domain.pharmacist_career

import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.ValvaRoStore

import com.m3.app.android.domain.auth.AuthEvent

class ValvaRoAuthHandler(
    private val repository: ValvaRoRepository,
    private val store: ValvaRoStore,
) {
    suspend operator fun invoke(event: AuthEvent) {
        when (event) {
            is AuthEvent.Changed.AuthStateEvent -> {
                repository.clearCache()
                store.jobPositions.value = emptyList()
            }

            else -> return
        }
    }
}
