package com.m3.app.android.feature.common.compose.component.serviceshortcutandbrowsinghistory

/**
 * The tabs of the bottom sheet, in pager page order: the service shortcut list (page 0), then the
 * browsing history (page 1).
 */
enum class TabItem {
    ServiceShortcut,
    BrowsingHistory,
}
