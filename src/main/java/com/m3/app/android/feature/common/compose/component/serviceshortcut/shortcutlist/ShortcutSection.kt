package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist

import java.util.UUID

/**
 * Every instance draws a fresh random text, so a recreated section never matches an earlier one.
 */
sealed class ShortcutSection {
    // Random identifier unique to each section instance
    val text: String = UUID.randomUUID().toString()

    class ShortcutSectionHeader : ShortcutSection()
    class ShortcutSectionFooter : ShortcutSection()
}
