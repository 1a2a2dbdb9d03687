/*
 * Turns a one-argument CustomizeArea callback into a no-argument action that passes the held
 * item's customizeArea.
 */
package com.m3.app.android.feature.braviro.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaAlternateAction(
    private val onClick: (CustomizeArea) -> Unit,
    private val item: TopListItem.CustomizeArea,
) : () -> Unit {
    override fun invoke() {
        onClick(item.customizeArea)
    }
}
