/*
 * Binds one special feature to the dispatch callback, so each call of this no-argument handler
 * sends ClickSpecialFeature for that feature.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import app.cytevan.CyteVanSpecialFeature

class ClickActionDispatcher(
    val dispatch: (CyteVanTopViewModel.UiEvent) -> Unit,
    val item: CyteVanSpecialFeature,
) : () -> Unit {
    override fun invoke() {
        dispatch(CyteVanTopViewModel.UiEvent.ClickSpecialFeature(feature = item))
    }
}
