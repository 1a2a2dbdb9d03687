package com.m3.app.android.domain.lounge

/**
 * Cached lounges are applied only when present; a null result keeps the current category state.
 */
internal suspend fun LoungeStore.loadInitialLounges() {
    repository.loadLounges()?.let { cached ->
        categoryState.value = cached
    }
}
