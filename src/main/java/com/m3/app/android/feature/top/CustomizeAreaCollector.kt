/*
 * Mirrors the latest customize-area value into a Groupie section. Null clears it; otherwise the
 * section holds a single highlighted item with a header and no footer, and its click goes to the
 * fragment's view model.
 */
package com.m3.app.android.feature.top

import com.m3.app.android.domain.customize_area.CustomizeArea
import kotlinx.coroutines.flow.FlowCollector
import customizearea.CustomizeAreaItem
import com.xwray.groupie.Section

class CustomizeAreaCollector(
    private val section: Section,
    private val fragment: TopFragment
) : FlowCollector<CustomizeArea?> {
    override suspend fun emit(value: CustomizeArea?) {
        if (value == null) {
            section.clear()
        } else {
            val item = CustomizeAreaItem(value, withHeader = true, withFooter = false, isHighlighted = true) {
                fragment.viewModel.onClickCustomizeArea(value)
            }
            section.update(listOf(item))
        }
    }
}
