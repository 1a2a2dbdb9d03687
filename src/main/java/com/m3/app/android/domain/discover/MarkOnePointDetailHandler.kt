package com.m3.app.android.domain.discover

import com.m3.app.android.domain.onepointdetail.OnePointDetailAction
import kotlinx.coroutines.flow.update

/**
 * Applies the read mark by index to both lists, so the index must be valid for each of them.
 */
internal suspend fun DiscoverStore.handleOnePointDetailRead(action: OnePointDetailAction.MarkAsRead) {
    mutableDetailItems.update { discovers ->
        markOnePointDetailRead(discovers, action.index)
    }
    mutableItems.update { discovers ->
        markOnePointDetailRead(discovers, action.index)
    }
}
