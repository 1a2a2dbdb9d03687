/*
 * Sets alreadyRead on each OnePointDetail item matching the action's id in every category, then
 * saves the list to items and the cache.
 */
package com.m3.app.android.domain.onepointdetail

import com.m3.app.android.domain.onepointdetail.model.OnePointDetailEDetailId
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem

internal suspend fun OnePointDetailStore.onMarkAsRead(action: OnePointDetailAction.MarkAsRead) {
   val updated = items.value.map { category ->
      category.copy(
         items = category.items.map { item ->
            when (item) {
               is OnePointDetailListItem.OnePointDetail -> {
                  // Both ids are wrapped in OnePointDetailEDetailId before comparing, so equality
                  // follows that type's equals.
                  if (OnePointDetailEDetailId(item.id.value) == OnePointDetailEDetailId(action.id)) {
                     item.copy(alreadyRead = true)
                  } else {
                     // Other ids, and the two other item kinds below, are returned as they are.
                     item
                  }
               }
               is OnePointDetailListItem.OnePointUnansweredEnqueteDetail,
               is OnePointDetailListItem.OnePointUnviewedContentDetail,
               -> item
            }
         }
      )
   }
   items.value = updated
   repository.updateCategoriesCache(updated)
}
