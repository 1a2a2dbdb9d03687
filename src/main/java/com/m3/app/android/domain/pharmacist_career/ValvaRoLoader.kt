/*
 * Fetches job positions through the repository and publishes them to the store.
 */
package com.m3.app.android.domain.pharmacist_career

import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.ValvaRoStore

class ValvaRoLoader(
    private val repository: ValvaRoRepository,
    private val store: ValvaRoStore,
) {
    suspend operator fun invoke() {
        // A null result leaves the store's current list unchanged.
        repository.fetchJobPositions()?.let { jobPositions ->
            store.jobPositions.value = jobPositions
        }
    }
}
