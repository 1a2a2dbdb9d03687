/*
 * Pairs a service with an optional badge state and the tab deep link tied to it.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.deeplink.DeepLinkDestination

data class ShortcutListItem(
    val service: M3Service,
    val badgeText: BadgeState?,
    val deepLink: DeepLinkDestination.Tab,
)
