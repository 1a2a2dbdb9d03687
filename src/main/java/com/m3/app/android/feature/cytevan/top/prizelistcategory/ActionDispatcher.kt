/*
 * Wraps a view model dispatch callback as a plain prize-category handler, turning each category it
 * receives into a ClickPrizeCategory event.
 */
package com.m3.app.android.feature.cytevan.top.prizelistcategory

import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import app.cytevan.CyteVanPrizeCategory

class ActionDispatcher(
    val dispatch: (CyteVanTopViewModel.UiEvent) -> Unit,
) : (CyteVanPrizeCategory) -> Unit {
    override fun invoke(item: CyteVanPrizeCategory) {
        dispatch.invoke(CyteVanTopViewModel.UiEvent.ClickPrizeCategory(category = item))
    }
}
