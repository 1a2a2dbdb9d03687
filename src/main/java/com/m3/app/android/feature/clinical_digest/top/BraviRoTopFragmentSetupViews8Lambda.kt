/*
 * Takes a set of list positions, truncated to Int, and reports banner or customize-area
 * impressions to the view model for the adapter items at those positions.
 */
package com.m3.app.android.feature.clinical_digest.top

import items.CustomizeAreaAdapterItem
import items.MtBannerAdapterItem

private class BraviRoTopFragmentSetupViews8Lambda(
    private val fragment: BraviRoTopFragment,
) : (Set<Number>) -> Unit {
    override fun invoke(set: Set<Number>) {
        // Logs an impression for each visible banner or customize area item.
        set.forEach {
            val position = it.toInt()
            // Positions outside the adapter are skipped, e.g. 5 when it holds 5 items, so getItem
            // never gets an invalid index.
            if (position in 0..<fragment.newsAdapter.itemCount) {
                // Any other item type produces no impression.
                when (val item = fragment.newsAdapter.getItem(position)) {
                    is MtBannerAdapterItem -> fragment.viewModel.mtBannerImpression(item.mtBanner)
                    is CustomizeAreaAdapterItem -> fragment.viewModel.customizeAreaImpression(item.customizeArea)
                }
            }
        }
    }
}
