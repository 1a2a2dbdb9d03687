package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import com.m3.app.android.feature.common.compose.component.browsinghistory.BrowsingHistoryScreenKt
import com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist.ShortcutListScreenKt
import com.m3.app.android.navigator.MultiAdapter
import functions.PageContent

class PagerPageContent(
    @JvmField
    val onNavigate: () -> Unit,
    @JvmField
    val onManage: () -> Unit,
) : PageContent {
    /**
     * Picks the screen for each page from TabItem order, so the page count must not exceed the
     * number of entries.
     */
    override fun invoke(
        pagerScope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int
    ): Any? {
        // Each branch opens its own group, so switching pages does not reuse state across the two
        // screens.
        when (TabItem.entries[page].ordinal) {
            0 -> {
                composer.J(634408231)
                // Both screens share the navigation callback, and only the shortcut list receives
                // the manage callback.
                ShortcutListScreenKt.ShortcutListScreen(onNavigate, onManage, null, null, composer, 0)
                composer.B()
            }
            1 -> {
                composer.J(634402792)
                BrowsingHistoryScreenKt.BrowsingHistoryScreen(onNavigate, null, null, composer, 0)
                composer.B()
            }
            else -> throw MultiAdapter.noWhenBranchError(634400743, composer)
        }

        return Unit
    }
}
