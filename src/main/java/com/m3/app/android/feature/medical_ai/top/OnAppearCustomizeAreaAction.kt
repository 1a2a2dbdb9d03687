/*
 * Reports the customize area of a CustomizeAreaItem to the appear callback when invoked.
 */
package com.m3.app.android.feature.medical_ai.top

import com.m3.app.android.domain.customizearea.CustomizeArea

class OnAppearCustomizeAreaAction(
    private val onAppearCustomizeArea: (CustomizeArea) -> Unit,
    private val listItem: ElraVelListItem
) : (() -> Unit) {
    override fun invoke() {
        // Throws ClassCastException for any other item type, so build this only for
        // CustomizeAreaItem.
        val customizeAreaItem = this.listItem as ElraVelListItem.CustomizeAreaItem
        this.onAppearCustomizeArea(customizeAreaItem.customizeArea)
    }
}
