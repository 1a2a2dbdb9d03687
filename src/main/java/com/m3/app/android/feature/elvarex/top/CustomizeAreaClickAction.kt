/*
 * Wraps a customize-area row as a no-argument callback that hands its CustomizeArea, not the row
 * key, to onClick.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaClickAction(
    private val onClick: (
        CustomizeArea,
    ) -> Unit,
    private val item: ElvaRexTopItem.CustomizeAreaItem,
) : () -> Unit {
    override fun invoke() {
        onClick(item.customizeArea)
    }
}
