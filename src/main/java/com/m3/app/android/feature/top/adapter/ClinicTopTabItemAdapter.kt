/*
 * Builds the Clinic top-tab section from the store's categories, showing at most two contents
 * taken from the Recommend categories. The filtered flow is set up once at construction and
 * applied to every categories emission. createSection maps each resulting list through createItem
 * with formatted text and click and impression handlers. A click opens the clinic main screen with
 * an external launcher id, then logs the 1-based position and a fixed clinic key.
 */
package com.m3.app.android.feature.top.adapter

import af.AnalyticsLogger
import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import cd.logCategoryItemClick
import cd.logClick
import cd.logImp
import cg.ClinicTextFormatter
import com.m3.app.android.domain.clinic.ClinicStore
import com.m3.app.android.domain.clinic.model.ClinicCategoryId
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.top.ext.createItem
import com.m3.app.android.feature.top.ext.createItemSection
import je.ClinicContent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import mh.TopTabItemAdapter
import mj.CategoryListSection
import oi.ClinicNavigator

internal class ClinicTopTabItemAdapter(
    val analytics: AnalyticsLogger,
    clinicStore: ClinicStore,
    private val navigator: ClinicNavigator
) : TopTabItemAdapter {

    private val items: Flow<List<ClinicContent>>

    init {
        // Every Recommend category's contents are concatenated in category order before trimming.
        // With two Recommend categories holding one and three items, the first item of each is
        // shown. With no Recommend category the list is empty.
        items = clinicStore.categories.map { category ->
            category
                .filter { it.categoryId == ClinicCategoryId.Recommend }
                .let { filtered ->
                    mutableListOf<ClinicContent>().let { contents ->
                        filtered.forEach { contents.addAll(it.contents) }
                        contents
                    }
                }
                .take(2) // contentsの上位2件のみ表示
        }
    }

    /**
     * Item ids come from the content id's hashCode. Because the list holds at most two entries,
     * the logged total is never above 2.
     */
    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner
    ): CategoryListSection = createItemSection(
        service = M3Service.CLINIC,
        itemsFlow = items,
        lifecycleOwner = lifecycleOwner
    ) { items ->
        items.mapIndexed { index, item ->
            createItem(
                item.id.hashCode(),
                item.titleText,
                item.imageUrl,
                ClinicTextFormatter.format(item),
                index,
                items.size,
                onClick = {
                    navigator.navigateToClinicMain(
                        activity = activity,
                        data = item,
                        launcherId = LauncherId.EXTERNAL
                    )
                    analytics.logCategoryItemClick(
                        service = M3Service.CLINIC,
                        categoryItemNumberNow = index + 1,
                        categoryItemCountTotal = items.size
                    )
                    analytics.logClick(service = "clinic")
                },
                onImpression = {
                    analytics.logImp(service = "clinic")
                }
            )
        }
    }
}
