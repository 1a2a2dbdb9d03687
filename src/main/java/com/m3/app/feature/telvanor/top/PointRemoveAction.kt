/*
 * No-argument function that, when invoked, passes its stored TelvanorListItem to the remove
 * callback.
 */
package com.m3.app.feature.telvanor.top

import com.m3.app.android.domain.telvanor.model.TelvanorListItem

class PointRemoveAction(
    private val onPointRemove: (TelvanorListItem) -> Unit,
    private val point: TelvanorListItem
) : () -> Unit {

    override fun invoke() {
        onPointRemove(point)
    }
}
