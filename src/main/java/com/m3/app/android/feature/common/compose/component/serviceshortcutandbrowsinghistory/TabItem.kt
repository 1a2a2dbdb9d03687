package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

import androidx.annotation.StringRes
import com.m3.app.android.feature.common.R

/**
 * The tabs of the bottom sheet, in pager page order: the service shortcut list (page 0), then the
 * browsing history (page 1). [titleResId] is the tab's title.
 */
enum class TabItem(@StringRes val titleResId: Int) {
    ServiceShortcut(R.string.common_shortcut),
    BrowsingHistory(R.string.common_history),
}
