package com.m3.app.android.domain.m3tv

internal class M3TvStoreInitializer(private val store: M3TvStore) {
    /**
     * Restores saved categories into the store. With nothing saved, the existing value is left
     * unchanged.
     */
    suspend fun run() {
        val savedCategories = store.repository.loadSavedCategories()
        if (savedCategories != null) {
            store.mutableCategories.value = savedCategories
        }
    }
}
