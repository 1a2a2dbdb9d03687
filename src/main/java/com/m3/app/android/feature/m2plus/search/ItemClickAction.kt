/*
 * Wraps a click handler and one search filter item into a no-argument callback that passes that
 * item to the handler.
 */
package com.m3.app.android.feature.m2plus.search

import m2plusmodel.SearchFilter

class ItemClickAction(
    @JvmField val onClick: (SearchFilter.Item) -> Unit,
    @JvmField val item: SearchFilter.Item
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }
}
