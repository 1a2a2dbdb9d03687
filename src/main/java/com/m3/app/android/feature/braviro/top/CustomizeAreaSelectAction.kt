/*
 * Binds a CustomizeArea callback to one list item, giving a no-argument action that forwards that
 * item's customizeArea.
 */
package com.m3.app.android.feature.braviro.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaSelectAction(
    private val onClick: (CustomizeArea) -> Unit,
    private val item: TopListItem.CustomizeArea,
) : () -> Unit {
    override fun invoke() {
        onClick(item.customizeArea)
    }
}
