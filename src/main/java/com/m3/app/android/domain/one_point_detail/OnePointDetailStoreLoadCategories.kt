/*
 * Restores categories from the repository; a null result leaves the current items unchanged.
 */
package com.m3.app.android.domain.one_point_detail

internal suspend fun OnePointDetailStore.loadCategories() {
    repository.getCategories()?.also { items.value = it }
}
