/*
 * No-argument function that, when invoked, passes its stored TelvanorListItem to the select
 * callback.
 */
package com.m3.app.feature.telvanor.top

import com.m3.app.android.domain.telvanor.model.TelvanorListItem

class PointSelectAction(
    private val onPointSelect: (TelvanorListItem) -> Unit,
    private val point: TelvanorListItem
) : () -> Unit {

    override fun invoke() {
        onPointSelect(point)
    }
}
