/*
 * Acts as a no-argument handler: on each call it wraps the row's unviewed content message in an
 * image-click action and hands it to onAction.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.dorranex.model.DorranexListItem

internal class EDetailUnviewedContentDismissAction(
    private val onAction: (DorranexTopContract.DorranexTopAction) -> Unit,
    private val row: DorranexTopContract.DorranexTopState.ListRow.DorranexRow,
) : () -> Unit {
    override fun invoke() {
        // The row must hold this item type, or the cast throws ClassCastException.
        val data = row.item as DorranexListItem.EDetailUnviewedContentMessage
        DorranexTopContract.DorranexTopAction.ClickImageOfEDetailUnviewedContentMessage(data)
            .also(onAction)
    }
}
