/*
 * No-argument function that, when invoked, passes its stored TelvanorListItem to the detail
 * callback.
 */
package com.m3.app.feature.telvanor.top

import com.m3.app.android.domain.telvanor.model.TelvanorListItem

class PointDetailAction(
    private val onPointDetail: (TelvanorListItem) -> Unit,
    private val point: TelvanorListItem
) : () -> Unit {

    override fun invoke() {
        onPointDetail(point)
    }
}
