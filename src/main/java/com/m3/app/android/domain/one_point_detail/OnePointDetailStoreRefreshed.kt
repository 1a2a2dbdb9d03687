/*
 * Emits a refresh signal, then replaces the categories wholesale and persists them.
 */
package com.m3.app.android.domain.one_point_detail

internal suspend fun OnePointDetailStore.onRefreshed(action: OnePointDetailAction.Refreshed) {
    refreshEvent.emit(Unit)
    items.value = action.categories
    repository.saveCategories(action.categories)
}
