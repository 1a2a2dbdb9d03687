/*
 * A zero-argument click handler that, each time it is invoked, dispatches a CustomizeAreaClick
 * action carrying the customize area given at construction.
 */
package com.m3.app.android.feature.pharmacist_career.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaClickCallback(
    private val dispatch: (ValvaRoTopViewModel.Action) -> Unit,
    private val customizeArea: CustomizeArea,
) : () -> Unit {
    override fun invoke() {
        dispatch(ValvaRoTopViewModel.Action.CustomizeAreaClick(customizeArea))
    }
}
