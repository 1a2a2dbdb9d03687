/*
 * Invoking this function object passes the item's customize area to the callback given at
 * construction.
 */
package com.m3.app.android.feature.lounge.group

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaDismissHandler(
    private val callback: (CustomizeArea) -> Unit,
    private val action: LoungeGroupItem.CustomizeArea,
) : () -> Unit {
    override fun invoke() {
        callback(action.customizeArea)
    }
}
