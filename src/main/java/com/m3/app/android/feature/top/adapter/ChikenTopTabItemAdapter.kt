/*
 * Builds a top-tab category section from the Chiken contents stream, mapping each list that
 * createItemSection supplies to ChikenItems whose icon flags depend on the index and on
 * isLoneLastItem. Each item's handlers capture the item, its index and the list size. A click
 * navigates in-app before anything is logged.
 */
package com.m3.app.android.feature.top.adapter

import af.AnalyticsLogger
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import cd.logCategoryItemClick
import cd.logClick
import cd.logImp
import com.m3.app.android.domain.chiken.ChikenStore
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.top.ext.createItemSection
import com.m3.app.android.feature.top.ext.isLoneLastItem
import com.m3.app.android.model.eop.LauncherId
import mh.TopTabItemAdapter
import mj.CategoryListSection
import ph.ChikenItem
import tc.ChikenNavigator

internal class ChikenTopTabItemAdapter(
    private val analytics: AnalyticsLogger,
    private val chikenStore: ChikenStore,
    private val navigator: ChikenNavigator
) : TopTabItemAdapter {

    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner): CategoryListSection {
        // Each click logs a 1-based position against the current list size, e.g. index 0 of three
        // items logs 1 of 3.
        return createItemSection(
            service = M3Service.CHIKEN,
            itemsFlow = chikenStore.chikenContents,
            lifecycleOwner = lifecycleOwner
        ) { items ->
            items.mapIndexed { index, item ->
                val isLoneLastItem = this@ChikenTopTabItemAdapter.isLoneLastItem(index, items.size)
                // The new icon never shows at index 0, shows at index 1 only for the lone last
                // item, and always shows from index 2 on. The small icon shows on even indexes
                // that are not the lone last item.
                ChikenItem(
                    item,
                    isLoneLastItem,
                    isNewIconVisible = isLoneLastItem && index > 0 || !isLoneLastItem && 1 < index,
                    isSmallIconVisible = !isLoneLastItem && index % 2 == 0,
                    onClick = {
                        navigator.navigateToDigitalMain(
                            activity = activity,
                            data = item,
                            launcherId = LauncherId.IN_APP
                        )
                        analytics.logCategoryItemClick(
                            service = M3Service.CHIKEN,
                            categoryItemNumberNow = index + 1,
                            categoryItemCountTotal = items.size
                        )
                        if (item.studyDrugs) {
                            // Study-drug items use the tk key and all others use the enquete key,
                            // each suffixed with the item id; impressions use the same keys.
                            analytics.logClick(service = "chiken_title_tk_${item.id}")
                        } else {
                            analytics.logClick(service = "chiken_title_enquete_${item.id}")
                        }
                    },
                    onImpression = {
                        if (item.studyDrugs) {
                            analytics.logImp(service = "chiken_title_tk_${item.id}")
                        } else {
                            analytics.logImp(service = "chiken_title_enquete_${item.id}")
                        }
                    }
                )
            }
        }
    }
}
