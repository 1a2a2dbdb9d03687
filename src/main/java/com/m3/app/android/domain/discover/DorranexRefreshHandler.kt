package com.m3.app.android.domain.discover

import com.m3.app.android.domain.dorranex.DorranexAction
import kotlinx.coroutines.flow.update

/**
 * Marks the item read in both lists so detail and selected views stay consistent.
 */
internal suspend fun DiscoverStore.markDorranexRead(action: DorranexAction.DorranexRefreshAction) {
    mutableDetailItems.update { discovers ->
        markDorranexItemRead(discovers, action.id)
    }
    mutableItems.update { discovers ->
        markDorranexItemRead(discovers, action.id)
    }
}
