/*
 * Records impressions for the rows at the given adapter indices. Advertisement rows and
 * customize-area rows each send an impression with a fixed client id, and other row types are
 * ignored.
 */
package com.m3.app.android.feature.medical_ai.top

import listitem.AdvertisementItem
import com.m3.app.android.feature.medical_ai.top.CustomizeAreaItem

/**
 * 渡された位置のアイテムのうち、広告とカスタマイズエリアを計測する。
 */
internal class ItemSelectionHandler(
    private val fragment: ElraVelTopFragment,
) : (Set<Int>) -> Unit {

    override fun invoke(indices: Set<Int>) {
        for (index in indices) {
            // Indices outside 0 until itemAdapter.f() are skipped before itemAdapter.u is called;
            // for example, if f() returns 3, indices -1 and 3 are skipped.
            if (index in 0 until fragment.itemAdapter.f()) {
                when (val item = fragment.itemAdapter.u(index)) {
                    is AdvertisementItem -> fragment.viewModel.customizeAreaActionCreator.trackAdvertisementImpression(
                        advertisement = item.advertisement,
                        clientId = "exampleapp_28_0",
                    )
                    is CustomizeAreaItem -> fragment.viewModel.customizeAreaActionCreator.trackCustomizeAreaImpression(
                        area = item.customizeArea,
                        clientId = "exampleapp_28_0",
                    )
                }
            }
        }
    }
}
