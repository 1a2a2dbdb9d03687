/*
 * Wraps one M3TV list row as a no-argument callback that passes the row's item to the selection
 * handler.
 */
package com.m3.app.android.feature.m3tv.top

import com.m3.app.android.domain.m3tv.model.M3TvListItem

internal class M3TvItemClickAction(
    private val onItemSelected: (M3TvListItem) -> Unit,
    private val holder: TopListItem.ListItem
) : () -> Unit {
    override fun invoke() {
        onItemSelected(holder.item)
    }
}
