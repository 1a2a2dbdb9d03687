/*
 * Shows the pickup prizes of the first CyteVanTopCategory found among the store's categories as a
 * top-screen section. The items flow turns each category list into those prizes, and both hasItems
 * and render collect it with lifecycle awareness, starting from an empty list. render hands the
 * prizes to the section component and wires its callbacks. Tapping the title switches to the
 * POINT_CLUB service tab, and an appearing prize is logged as viewed. A tapped prize opens its
 * detail URL, is logged as tapped, and is saved to browsing history under its name.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cytevan.CyteVanTopCategory
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.cytevan.CyteVanStore
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.feature.topcommon.component.section.CyteVanSection as CyteVanSectionComponent
import com.m3.app.android.navigator.CommonNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import prize.PrizeId

class CyteVanSection
    @AssistedInject
    constructor(
        @Assisted private val topEopLogger: TopEopTracking,
        cyteVanStore: CyteVanStore,
        private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
        private val commonNavigator: CommonNavigator,
        private val contentsActionCreator: ContentsActionCreator,
    ) : TopSection {
        // If no category is a CyteVanTopCategory, or that category has no pickup prizes, the list
        // is empty and hasItems returns false.
        private val items: Flow<List<CyteVanPrize>> =
            cyteVanStore.categories.map { categories ->
                categories.filterIsInstance<CyteVanTopCategory>().firstOrNull()?.pickupPrizes.orEmpty()
            }

        override val key: String = KEY

        override val title: String = "CyteVan"

        // This collects the flow on its own, apart from render, so it reads false until the flow
        // first emits.
        @Composable
        override fun hasItems(): Boolean = items.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()

        @Composable
        override fun render() {
            // The context is read during composition so the click callback can later pass it to
            // the navigator.
            val context = LocalContext.current
            val items by items.collectAsStateWithLifecycle(emptyList())
            CyteVanSectionComponent(
                items = items,
                onClickServiceTitle = {
                    contentsActionCreator.switchTab(M3Service.POINT_CLUB)
                },
                onAppearItem = { prize ->
                    topEopLogger.viewRecommendPrize(PrizeId(prize.id.value))
                },
                onClickItem = { prize ->
                    commonNavigator.openUri(context, prize.detailUrl)
                    topEopLogger.tapRecommendPrize(PrizeId(prize.id.value))
                    browsingHistoryActionCreator.saveHistory(
                        prize.name,
                        BrowsingHistoryService.CyteVanDetail(prize.detailUrl),
                    )
                },
            )
        }

        companion object {
            /** This section's key among the top sections. */
            private const val KEY = "CyteVan"
        }
    }
