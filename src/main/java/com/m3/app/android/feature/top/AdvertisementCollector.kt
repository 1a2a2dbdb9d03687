/*
 * Mirrors the latest advertisement into a Groupie section. A null value empties the section;
 * otherwise the section holds one item whose click is reported to the fragment's view model.
 */
package com.m3.app.android.feature.top

import com.m3.app.android.domain.customize_area.Advertisement
import kotlinx.coroutines.flow.FlowCollector
import customizearea.AdvertisementItem
import com.xwray.groupie.Section

class AdvertisementCollector(
    private val section: Section,
    private val fragment: TopFragment
) : FlowCollector<Advertisement?> {
    override suspend fun emit(value: Advertisement?) {
        if (value == null) {
            section.clear()
        } else {
            val item = AdvertisementItem(value) {
                fragment.viewModel.onClickAdvertisement(value)
            }
            section.update(listOf(item))
        }
    }
}
