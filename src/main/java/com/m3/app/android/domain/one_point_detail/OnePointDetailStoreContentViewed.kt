/*
 * Marks one detail item as read across all categories, then persists the whole updated category
 * list through the repository.
 */
package com.m3.app.android.domain.one_point_detail

import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem

internal suspend fun OnePointDetailStore.onContentViewed(
    action: OnePointDetailAction.ContentViewed
) {
    items.value = items.value.map { category ->
        category.copy(
            items = category.items.map { detail ->
                when (detail) {
                    is OnePointDetailListItem.OnePointDetail -> {
                        // Only detail entries whose id matches are copied with alreadyRead set;
                        // other item kinds and non-matching details keep their existing instances.
                        if (detail.id == action.id) {
                            detail.copy(alreadyRead = true)
                        } else {
                            detail
                        }
                    }
                    else -> detail
                }
            }
        )
    }
    repository.saveCategories(items.value)
}
