/*
 * Adds an internal suspending PagerState extension that jumps to the given page with scrollToPage,
 * without animation.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import androidx.compose.foundation.pager.PagerState

internal suspend fun PagerState.scrollToIndex(index: Int) {
    scrollToPage(index)
}
