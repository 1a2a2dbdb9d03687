/*
 * Invoking this forwards the row's CustomizeArea to the supplied onClick, exactly as the click
 * action does.
 */
package com.m3.app.android.feature.elvarex.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaSelectAction(
    private val onClick: (
        CustomizeArea,
    ) -> Unit,
    private val item: ElvaRexTopItem.CustomizeAreaItem,
) : () -> Unit {
    override fun invoke() {
        onClick(item.customizeArea)
    }
}
