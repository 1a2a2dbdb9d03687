/*
 * Sealed shortcut item type; every instance, including DefaultShortcutItem, gets its own random
 * UUID string as description.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import java.util.UUID

sealed class ShortcutItem {

    // Random identifier generated per instance
    val description: String = UUID.randomUUID().toString()

    class DefaultShortcutItem : ShortcutItem()
}
