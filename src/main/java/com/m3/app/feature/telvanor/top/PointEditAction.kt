/*
 * No-argument function that, when invoked, passes its stored TelvanorListItem to the edit
 * callback.
 */
package com.m3.app.feature.telvanor.top

import com.m3.app.android.domain.telvanor.model.TelvanorListItem

class PointEditAction(
    private val onPointEdit: (TelvanorListItem) -> Unit,
    private val point: TelvanorListItem
) : () -> Unit {

    override fun invoke() {
        onPointEdit(point)
    }
}
