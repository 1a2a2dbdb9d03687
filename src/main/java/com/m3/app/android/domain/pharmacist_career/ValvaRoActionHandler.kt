/*
 * Applies job-position actions to the shared store. An update signals loading, replaces the
 * store's list and then persists it through the repository, while a failure is forwarded only when
 * its location is the list.
 */
package com.m3.app.android.domain.pharmacist_career

import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.ValvaRoStore

class ValvaRoActionHandler(
    private val store: ValvaRoStore,
    private val repository: ValvaRoRepository,
) {
    suspend operator fun invoke(action: ValvaRoAction) {
        when (action) {
            is ValvaRoAction.Updated -> {
                store.loading.emit(Unit)
                store.jobPositions.value = action.jobPositions
                repository.save(action.jobPositions)
            }

            is ValvaRoAction.Failed -> {
                // Failures from any other location are dropped without notice.
                if (action.location == ValvaRoAction.ErrorLocation.List) {
                    store.errors.emit(action.error)
                }
            }
        }
    }
}
