package com.m3.app.android.domain.braviro

import app.braviro.BraviRoDetailItem
import com.m3.app.android.domain.braviro.model.BraviRoCategory
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoItemId

/**
 * Persistence behind BraviRoStore. Reads return null when nothing is available.
 */
public interface BraviRoRepository {
    public suspend fun updateItems(categories: List<BraviRoCategory>)
    public suspend fun fetchItems(): List<BraviRoCategory>?
    public suspend fun clearAll()
    /**
     * The store never reads persisted details, so after a restart they start empty.
     */
    public suspend fun fetchDetails(): Map<BraviRoItemId, BraviRoDetailItem>?
    public suspend fun updateItemCount(
        categoryId: BraviRoCategoryId,
        itemId: BraviRoItemId,
        count: Int,
    ): Result<Unit>
    /**
     * Failures come back in the Result and are not thrown.
     */
    public suspend fun setItemChecked(itemId: BraviRoItemId, checked: Boolean): Result<Unit>
}
