/*
 * Keeps a saved category list that can be written, read and cleared. It also fetches all
 * categories, or one page of a category's items, as a Result that the action creator turns into
 * actions.
 */
package com.m3.app.android.domain.enquete

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.enquete.model.EnqueteCategory
import com.m3.app.android.domain.enquete.model.EnqueteCategoryId
import com.m3.app.android.domain.enquete.model.EnqueteListItem

interface EnqueteRepository {
    suspend fun saveCategories(categories: List<EnqueteCategory>)
    suspend fun fetchCategories(): List<EnqueteCategory>

    suspend fun clearCategories()

    suspend fun fetchAllCategories(): Result<List<EnqueteCategory>>
    suspend fun fetchItems(categoryId: EnqueteCategoryId, page: Int): Result<List<EnqueteListItem>>
}
