package com.m3.app.android.domain.obrivio

import com.m3.app.android.domain.obrivio.model.ObrivioListItem
import com.m3.app.android.domain.obrivio.model.ObrivioMessageBodyId

/**
 * トーク既読処理
 */
internal suspend fun ObrivioStore.onObrivioLoadAction(action: ObrivioAction.ObrivioLoadAction) {
    // Every Message with the given body ID in every category is marked read, not just the first
    // one found.
    val newCategories = itemsState.value.map { category ->
        val newItems = category.items.map { item ->
            when (item) {
                is ObrivioListItem.Message -> {
                    // IDが一致したら既読にする
                    if (item.messageBodyId == ObrivioMessageBodyId(action.messageBodyId)) {
                        // コピーしてisReadだけ書き換える
                        item.copy(isRead = true)
                    } else {
                        item
                    }
                }

                is ObrivioListItem.UnregisteredMessage -> {
                    // Unregistered messages have no read flag, so they pass through as they are.
                    item
                }
            }
        }
        category.copy(items = newItems)
    }
    // State updates before the repository write, so observers see the change even if saving
    // suspends.
    itemsState.value = newCategories
    repository.updateCategoriesCache(newCategories)
}
