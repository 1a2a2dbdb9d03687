/*
 * Handles a value emitted by list or tab selection, chosen by variant. Variant 0 takes a set of
 * visible adapter positions, with target as CommunityTopFragment. For each position that is in
 * range, it looks up the list item across the adapter's groups. An in-house banner or customize
 * area logs a view through customizeAreaEventLogger and a "customize_area" view event. Any other
 * variant takes an Int category id and selects it on target, which is then a
 * CommunityTopViewModel.
 */
package com.m3.app.android.feature.community.top

import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import grouping.GroupUtil
import app.listitem.CustomizeAreaItem
import app.listitem.InHouseBannerItem
import app.tracking.keys.TrackingKey

internal class CommunityTopSelectionHandler(
    val variant: Int,
    val target: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (variant) {
            0 -> {
                // Logs a view event for each banner item among the visible positions.
                val positions = value as Set<Int>
                for (position in positions) {
                    // Positions are skipped if negative, or at or past the total item count of all
                    // groups. With 5 items, positions -1 and 5 are skipped and 0 to 4 are looked
                    // up.
                    if (position < 0) continue
                    val fragment = target as CommunityTopFragment
                    if (position >= GroupUtil.itemCount(fragment.adapter.groups)) continue
                    val listItem = GroupUtil.itemAt(position, fragment.adapter.groups)
                    // Only these two item types log anything. Every other visible item is passed
                    // over.
                    if (listItem is InHouseBannerItem) {
                        val viewModel = fragment.viewModel
                        val inHouseBanner = listItem.inHouseBanner
                        viewModel.customizeAreaEventLogger.logView(inHouseBanner)
                        viewModel.communityEopLogger.sendSimple(
                            EopService.Community,
                            EopAction.View,
                            TrackingKey.CommunityTop,
                            "customize_area"
                        )
                    } else if (listItem is CustomizeAreaItem) {
                        val viewModel = fragment.viewModel
                        val customizeArea = listItem.customizeArea
                        viewModel.customizeAreaEventLogger.logView(customizeArea)
                        viewModel.communityEopLogger.sendSimple(
                            EopService.Community,
                            EopAction.View,
                            TrackingKey.CommunityTop,
                            "customize_area"
                        )
                    }
                }
            }
            else -> {
                // Here target must be the view model itself, not the fragment used in variant 0. A
                // non-Int value throws ClassCastException before any category is created.
                val categoryId = CommunityCategoryId.create(value as Int)
                (target as CommunityTopViewModel).selectCategory(categoryId)
            }
        }
    }
}
