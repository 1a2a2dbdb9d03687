package com.m3.app.android.domain.braviro

import app.braviro.BraviRoAdditionalListItems
import app.braviro.BraviRoDetailItem
import com.m3.app.android.domain.braviro.model.BraviRoCategory
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.common.Result

/**
 * Persistence and loads behind BraviRoStore. Cache reads return null when nothing is available;
 * loads report failures in the Result and do not throw.
 */
public interface BraviRoRepository {
    public suspend fun updateCategoriesCache(items: List<BraviRoCategory>)
    public suspend fun getAllCategoriesCache(): List<BraviRoCategory>?
    public suspend fun clearAll()
    public suspend fun getAllCategories(): Result<List<BraviRoCategory>>
    public suspend fun getAdditionalListItems(
        categoryId: BraviRoCategoryId,
        lastItemId: BraviRoItemId,
        pageSize: Int,
    ): Result<BraviRoAdditionalListItems>
    public suspend fun getDetailItem(id: BraviRoItemId, isConferenceEnable: Boolean): Result<BraviRoDetailItem>
}
