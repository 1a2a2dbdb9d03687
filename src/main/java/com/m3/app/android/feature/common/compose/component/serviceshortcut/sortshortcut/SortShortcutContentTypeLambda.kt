package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import com.m3.app.android.domain.common.M3Service

/** Returns the content type of the item at the given index. */
class SortShortcutContentTypeLambda (
    private val contentType: (Any?) -> Any?,
    private val items: List<M3Service>
) : (Int) -> Any? {
    /**
     * Looks up the item at the index first, so it throws for an out-of-range index.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
