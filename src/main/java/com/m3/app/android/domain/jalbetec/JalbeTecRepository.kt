/*
 * Declares the suspend operations for storing, restoring and clearing cached categories, and for
 * fetching one page of items for a category.
 */
package com.m3.app.android.domain.jalbetec

import com.m3.app.android.domain.jalbetec.model.JalbeTecCategory
import com.m3.app.android.domain.jalbetec.model.JalbeTecCategoryId
import app.pharmacist.additional.JalbeTecAdditionalListItems
import com.m3.app.android.domain.common.Result

interface JalbeTecRepository {
    suspend fun saveCategories(items: List<JalbeTecCategory>)
    /**
     * A null result means there is nothing to restore, and the store then keeps its current
     * categories.
     */
    suspend fun fetchCategories(): List<JalbeTecCategory>?
    suspend fun clearCache()
    suspend fun getStoredCategories(): Result<List<JalbeTecCategory>>
    suspend fun fetchItems(id: JalbeTecCategoryId, page: Int): Result<JalbeTecAdditionalListItems>
}
