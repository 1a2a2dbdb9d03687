/*
 * Draws one row of the reorderable shortcut list by looking up the service at index and wrapping
 * its content in a ReorderableItem.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import android.os.Vibrator
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.M3Service
import org.burnoutcrew.reorderable.ReorderableItem
import org.burnoutcrew.reorderable.ReorderableLazyListState

@Composable
internal fun LazyItemScope.SortShortcutListItem(
    index: Int,
    items: List<M3Service>,
    reorderableLazyListState: ReorderableLazyListState,
    vibrator: Vibrator?
) {
    val item = items[index]
    // This key must equal the lazy list's key for the row, or the drag state cannot match them.
    ReorderableItem(
        reorderableState = reorderableLazyListState,
        key = item
    ) { isDragging ->
        ShortcutItemContent(vibrator, item)
    }
}
