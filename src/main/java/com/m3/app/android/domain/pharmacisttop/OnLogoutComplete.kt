/*
 * On logout, resets all seven states, setting lists to empty and the detail and profile values to
 * null, with one repository call after each reset, in the order written.
 */
package com.m3.app.android.domain.pharmacisttop

import com.m3.app.android.domain.auth.AuthEvent

internal suspend fun PharmacistTopStore.onLogoutComplete(event: AuthEvent.LogoutEvent.LogoutComplete) {
    pharmacistState.value = emptyList()
    repository.refresh()
    columnState.value = emptyList()
    repository.reload()
    searchState.value = emptyList()
    repository.loadMore()
    detailState.value = null
    repository.markAllRead()
    reviewState.value = emptyList()
    repository.submitReport()
    profileState.value = null
    repository.dismissError()
    filterState.value = emptyList()
    repository.retryFailed()
}
