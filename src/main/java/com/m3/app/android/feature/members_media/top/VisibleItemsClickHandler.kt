/*
 * Records impressions for adapter positions reported as visible. Each position is checked against
 * the adapter's current item count. Advertisement and customize-area items are then tracked
 * through the view model's action creator.
 */
package com.m3.app.android.feature.members_media.top

import customizearea.AdvertisementItem
import com.m3.app.android.feature.members_media.top.CustomizeAreaItem

class VisibleItemsClickHandler(
    private val fragment: ElvaRexTopFragment,
) : (Set<Number>) -> Unit {
    override fun invoke(positions: Set<Number>) {
        positions.forEach { position ->
            val pos = position.toInt()
            // Positions left over after the list shrinks are skipped rather than passed to
            // getItem.
            if (pos < 0 || pos >= fragment.itemGroupAdapter.itemCount) return@forEach

            // Other item types are ignored, and nothing remembers earlier calls, so a position
            // reported again is tracked again.
            when (val item = fragment.itemGroupAdapter.getItem(pos)) {
                is AdvertisementItem -> {
                    fragment.viewModel.customizeAreaActionCreator.trackAdvertisementImpression(item.advertisement, "m3comapp_23_0")
                }
                is CustomizeAreaItem -> {
                    fragment.viewModel.customizeAreaActionCreator.trackCustomizeAreaImpression(item.customizeArea, "m3comapp_23_0")
                }
            }
        }
    }
}
