/*
 * Wraps one customize-area list entry as a no-argument callback: calling it hands that entry's
 * CustomizeArea to the selection handler it was built with.
 */
package com.m3.app.android.feature.m3tv.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaTapAction(
    private val onAreaSelected: (CustomizeArea) -> Unit,
    private val areaHolder: TopListItem.CustomizeArea
) : () -> Unit {
    override fun invoke() {
        onAreaSelected(areaHolder.customizeArea)
    }
}
