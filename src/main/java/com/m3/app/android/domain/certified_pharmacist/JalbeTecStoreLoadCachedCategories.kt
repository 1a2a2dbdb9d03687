/*
 * Restores categories from the repository cache; a null result leaves the current list untouched.
 */
package com.m3.app.android.domain.certified_pharmacist

internal suspend fun JalbeTecStore.loadCachedCategories() {
    repository
        .loadCachedCategories()
        ?.let {
            categories.value = it
        }
}
