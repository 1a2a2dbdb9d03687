/*
 * Binds the item click callback to one plain list row, forwarding its BraviRoListItem when invoked
 * with no arguments.
 */
package com.m3.app.android.feature.braviro.top

import com.m3.app.android.domain.braviro.model.BraviRoListItem

internal class ItemSelectAction(
    private val onItemClick: (BraviRoListItem) -> Unit,
    private val item: TopListItem.Item,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item.item)
    }
}
