package com.m3.app.android.domain.discover

import com.m3.app.android.domain.obrivio.ObrivioAction
import kotlinx.coroutines.flow.update

/**
 * Marks the item read by id in both the detail list and the selected list.
 */
internal suspend fun DiscoverStore.markObrivioRead(action: ObrivioAction.ObrivioLoadAction) {
    mutableDetailItems.update { discovers ->
        markObrivioItemRead(discovers, action.id)
    }
    mutableItems.update { discovers ->
        markObrivioItemRead(discovers, action.id)
    }
}
