/*
 * Acts as a no-argument click handler: on each call it wraps the row's unviewed content message in
 * a click action and hands it to onAction.
 */
package com.m3.app.android.feature.dorranex.top

import com.m3.app.android.domain.dorranex.model.DorranexListItem

internal class EDetailUnviewedContentSelectAction(
    private val onAction: (DorranexTopContract.DorranexTopAction) -> Unit,
    private val row: DorranexTopContract.DorranexTopState.ListRow.DorranexRow,
) : () -> Unit {
    override fun invoke() {
        // The row must hold this item type, or the cast throws ClassCastException.
        val data = row.item as DorranexListItem.EDetailUnviewedContentMessage
        DorranexTopContract.DorranexTopAction.ClickEDetailUnviewedContentMessage(data)
            .also(onAction)
    }
}
