/*
 * Reacts to a set of adapter positions reported as visible by logging views of customize-area
 * content. Each in-range position is looked up in the fragment's itemsAdapter. An
 * InHouseBannerItem or CustomizeAreaItem gets a view logged with customizeAreaEventLogger. When a
 * category is also selected, it gets an EOP View event with contents "customize_area" on that
 * category's screen. Other items and an empty set log nothing.
 */
package com.m3.app.android.feature.ixnenix.top

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.NavigationScreenMapper
import com.m3.app.shared.feature.eop.sendSimple
import app.listitem.CustomizeAreaItem
import app.listitem.InHouseBannerItem
import app.ixnenix.toCategory

/**
 * Adapter にバインドされたアイテムの可視範囲として、カスタマイズエリアが可視範囲に含まれたことを通知する
 */
internal class CustomizeAreaVisibilityHandler(
    private val fragment: IxnenixTopFragment,
) : (Set<Number>) -> Unit {
    /**
     * Indices arrive as Number, so an Int 3 and a Long 3 are distinct set members, yet both become
     * position 3 and are logged twice.
     */
    override fun invoke(indices: Set<Number>) {
        indices.forEach { index ->
            val adapter = fragment.itemsAdapter
            // Positions outside the adapter are skipped: with itemCount 5, indices -1 and 5 log
            // nothing, and an empty adapter skips every index.
            if (index.toInt() in 0..<adapter.itemCount) {
                when (val item = adapter.getItem(index.toInt())) {
                    is InHouseBannerItem -> {
                        fragment.viewModel.customizeAreaEventLogger.logView(item.inHouseBanner)
                        // Without a selected category only the logView above runs.
                        fragment.viewModel.selectedCategoryId?.let { categoryId ->
                            fragment.viewModel.eopLogger.sendSimple(
                                service = EopService.Ixnenix,
                                action = EopAction.View,
                                page = NavigationScreenMapper.toScreen(
                                    code = categoryId.toCategory(),
                                ),
                                contents = "customize_area",
                            )
                        }
                    }

                    is CustomizeAreaItem -> {
                        fragment.viewModel.customizeAreaEventLogger.logView(item.customizeArea)
                        fragment.viewModel.selectedCategoryId?.let { categoryId ->
                            fragment.viewModel.eopLogger.sendSimple(
                                service = EopService.Ixnenix,
                                action = EopAction.View,
                                page = NavigationScreenMapper.toScreen(
                                    code = categoryId.toCategory(),
                                ),
                                contents = "customize_area",
                            )
                        }
                    }

                    else -> {
                        /* 何もしない */
                    }
                }
            }
        }
    }
}
