/*
 * Wraps the category key in a ClickAccumulateActionPointItem event and passes it to the supplied
 * callback each time this object is invoked as a no-argument function.
 */
package com.m3.app.android.feature.cytevan.top.topcategory

import com.m3.app.android.feature.cytevan.top.CyteVanTopViewModel
import app.cytevan.CyteVanAccumulateActionPointItem

class CategoryClickAction(
    val onCategoryClick: (CyteVanTopViewModel.UiEvent) -> Unit,
    val categoryKey: CyteVanAccumulateActionPointItem
) : () -> Unit {
    override fun invoke() {
        val event = CyteVanTopViewModel.UiEvent.ClickAccumulateActionPointItem(
            categoryKey
        )
        onCategoryClick.invoke(event)
    }
}
