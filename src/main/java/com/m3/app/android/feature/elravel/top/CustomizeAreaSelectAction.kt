/*
 * Pairs a customize-area list entry with a callback; each call to invoke() hands the entry's
 * CustomizeArea to that callback.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.customizearea.CustomizeArea

class CustomizeAreaSelectAction(
    private val onClick: (CustomizeArea) -> Unit,
    private val item: ElraVelTopListItem.CustomizeAreaItem,
) : Function0<Unit> {
    override fun invoke() {
        return onClick(item.customizeArea)
    }
}
