/*
 * Tells which tab of the enquete top screen is chosen: the notes page or one category.
 */
package com.m3.app.android.feature.enquete.top

import com.m3.app.android.domain.enquete.model.EnqueteCategoryId

sealed class EnqueteTopSelection {
    data object Notes : EnqueteTopSelection()

    data class CategoryId(
        val categoryId: EnqueteCategoryId,
    ) : EnqueteTopSelection()
}
