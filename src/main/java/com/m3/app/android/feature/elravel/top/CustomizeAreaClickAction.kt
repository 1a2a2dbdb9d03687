/*
 * Binds one customize-area list entry to a callback, so invoking this no-argument function passes
 * that entry's CustomizeArea to it.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.customizearea.CustomizeArea

class CustomizeAreaClickAction(
    private val onClick: (CustomizeArea) -> Unit,
    private val item: ElraVelTopListItem.CustomizeAreaItem,
) : Function0<Unit> {
    override fun invoke() {
        return onClick(item.customizeArea)
    }
}
