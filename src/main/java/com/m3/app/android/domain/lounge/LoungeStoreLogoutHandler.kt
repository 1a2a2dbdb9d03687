package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.auth.AuthEvent

/**
 * The cache is cleared before state is reset, so a later loadInitialLounges cannot bring back the
 * logged-out user's lounges.
 */
internal suspend fun LoungeStore.onLogoutComplete(event: AuthEvent.LogoutEvent.LogoutComplete) {
    repository.clearCache()
    // One typed empty list is assigned to both list states, since emptyList<Nothing>() fits any
    // element type.
    val empty = kotlin.collections.emptyList<Nothing>()
    categoryState.value = empty
    groupListState.value = empty
    selectedGroupState.value = null
    selectedTagState.value = null
    selectedTopicState.value = null
    selectedMemberState.value = null
    errorState.value = null
    loadingState.value = null
    resultState.value = null
    detailState.value = null
}
