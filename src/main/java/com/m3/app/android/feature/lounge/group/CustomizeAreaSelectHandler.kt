/*
 * Invoking it hands the wrapped item's customize area to the callback, and the area is read only
 * at that moment.
 */
package com.m3.app.android.feature.lounge.group

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaSelectHandler(
    private val callback: (CustomizeArea) -> Unit,
    private val action: LoungeGroupItem.CustomizeArea,
) : () -> Unit {
    override fun invoke() {
        callback(action.customizeArea)
    }
}
