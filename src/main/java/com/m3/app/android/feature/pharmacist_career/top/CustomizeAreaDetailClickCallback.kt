/*
 * Wraps a dispatch function and one customize area as a plain () -> Unit, so each call sends a
 * CustomizeAreaDetailClick action for that area.
 */
package com.m3.app.android.feature.pharmacist_career.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class CustomizeAreaDetailClickCallback(
    private val dispatch: (ValvaRoTopViewModel.Action) -> Unit,
    private val customizeArea: CustomizeArea,
) : () -> Unit {
    override fun invoke() {
        dispatch(ValvaRoTopViewModel.Action.CustomizeAreaDetailClick(customizeArea))
    }
}
