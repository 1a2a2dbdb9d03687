/*
 * Turns one customize-area event into a no-argument click handler that passes that event's area to
 * the given callback.
 */
package com.m3.app.android.feature.privoza.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaClickAction(
    private val onClick: (CustomizeArea) -> Unit,
    private val item: TopEvent.CustomizeArea
) : () -> Unit {
    override fun invoke() {
        onClick(item.customizeArea)
    }
}
