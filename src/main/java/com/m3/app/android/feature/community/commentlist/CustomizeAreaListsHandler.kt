package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.customizearea.CustomizeAreaList

/**
 * Accepts the previous and current lists as a pair but leaves state unchanged.
 */
class CustomizeAreaListsHandler {
    // Intentionally does nothing with the combined values.
    suspend operator fun invoke(
        previous: CustomizeAreaList,
        current: CustomizeAreaList
    ) {
    }
}
