/*
 * On an auth event, clears the repository cache and empties the in-memory category list.
 */
package com.m3.app.android.domain.local_medical_cooperation

suspend fun ValreVexStore.handleAuthEvent() {
    repository.clearCache()
    items.value = emptyList()
}
