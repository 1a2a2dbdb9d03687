/*
 * Holds two navigation callbacks and, when invoked with a pager page index, shows the shortcut
 * list for the tab with ordinal 0 and the browsing history for ordinal 1.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.m3.app.android.feature.common.compose.component.browsinghistory.BrowsingHistoryScreen
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListScreen

class PagerPageContent(
    @JvmField
    val onNavigate: () -> Unit,
    @JvmField
    val onManage: () -> Unit,
) {
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int,
    ) {
        // The entries list is in ordinal order, so the ordinal equals page for any valid index.
        // For example, page 1 picks BrowsingHistoryScreen. A page outside the entries throws an
        // IndexOutOfBoundsException, and pagerScope is not used.
        when (TabItem.entries[page].ordinal) {
            0 -> {
                ShortcutListScreen(onNavigate, onManage)
            }
            1 -> {
                BrowsingHistoryScreen(onNavigate)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
