package com.m3.app.android.domain.jalbetec

import com.m3.app.android.domain.jalbetec.model.JalbeTecCategory
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import java.io.Serializable

/**
 * Persistence and loading for certified pharmacist categories and their paged items.
 */
interface JalbeTecRepository {
    suspend fun saveCategories(items: List<JalbeTecCategory>)
    /**
     * Returns null when nothing is stored; callers keep their current state.
     */
    suspend fun fetchCategories(): List<JalbeTecCategory>?
    suspend fun clearCache()
    suspend fun getStoredCategories(): Serializable?
    suspend fun fetchItems(id: JalbeTecCategoryId, page: Int): Serializable
}
