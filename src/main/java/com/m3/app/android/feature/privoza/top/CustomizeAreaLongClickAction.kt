/*
 * Turns one customize-area event into a no-argument long-click handler that passes that event's
 * area to the given callback.
 */
package com.m3.app.android.feature.privoza.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaLongClickAction(
    private val onLongClick: (CustomizeArea) -> Unit,
    private val item: TopEvent.CustomizeArea
) : () -> Unit {
    override fun invoke() {
        onLongClick(item.customizeArea)
    }
}
