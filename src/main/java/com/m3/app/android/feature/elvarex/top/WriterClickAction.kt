/*
 * Wraps a writer row as a no-argument callback that passes its domain writer to onClick when
 * invoked.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.android.domain.elvarex.model.ElvaRexListItem

internal class WriterClickAction(
    private val onClick: (
        ElvaRexListItem.Writer,
    ) -> Unit,
    private val item: ElvaRexTopItem.WriterItem,
) : () -> Unit {
    override fun invoke() {
        onClick(item.item)
    }
}
