package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import com.m3.app.android.domain.common.M3Service

/** Returns the key of the item at the given index. */
class SortShortcutKeyLambda(
    private val key: SortShortcutFunction,
    private val items: List<M3Service>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Maps a list index to the key of the item at that position. Out-of-range indexes throw.
        return key.invoke(items[index]) as Any
    }
}
