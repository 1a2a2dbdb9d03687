/*
 * Empties the store's categories on every auth state event; the event's content is never read.
 */
package com.m3.app.android.domain.disease_category

import com.m3.app.android.domain.auth.AuthEvent.StateChange.AuthStateEvent

internal class DiseaseCategoryStoreAuthStateHandler(
    private val store: DiseaseCategoryStore,
) {
    suspend fun handle(event: AuthStateEvent) {
        store.categories.value = emptyList()
    }
}
