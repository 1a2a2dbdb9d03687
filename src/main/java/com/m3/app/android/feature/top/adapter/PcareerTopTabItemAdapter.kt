/*
 * Builds the PCareer part of a top tab as one root section that holds a list of job positions
 * followed by a list of customize-area ad items. Three chooser sources, one per display site, feed
 * a shared mutable list of optional areas whose slots line up with those sources by index. Job
 * positions come from the store and ad items from that shared list, each collected in the
 * lifecycle scope only while the owner is at least STARTED. Clicking an ad logs it, navigates, and
 * then rewrites the shared list, which in turn rebuilds the ad items.
 */
package com.m3.app.android.feature.top.adapter

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import af.ActionLogger
import cd.logScreenClick
import cd.logScreenView
import cd.logServiceClick
import cg.UiStateChange
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.customize_area.CustomizeAreaChooserAvailable
import com.m3.app.android.domain.customize_area.CustomizeAreaStore
import com.m3.app.android.domain.pcareer.PcareerStore
import com.m3.app.android.feature.top.ext.caItem
import com.m3.app.android.feature.top.ext.jobPositionItem
import com.m3.app.android.model.eop.LauncherId
import com.m3.app.android.navigator.CommonNavigatorImpl
import fg.CommonNavigator
import hd.JobPositionActionCreator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mh.TopTabSectionCreator
import mj.CategoryListSection
import tn.f_2
import zf.ServiceHeader

/**
 * The chooser sources are its only state, so each call to createSection makes fresh sections and a
 * fresh shared list.
 */
class PcareerTopTabItemAdapter(
    private val actionLogger: ActionLogger,
    private val pcareerStore: PcareerStore,
    private val jobPositionActionCreator: JobPositionActionCreator,
    private val customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val commonNavigator: CommonNavigator,
) : TopTabSectionCreator {

    companion object {
        /**
         * This order fixes the slot order everywhere: slot 0 of both the shared list and the
         * chooser list is the Top03 site.
         */
        private val DISPLAY_SITES = listOf(
            CustomizeArea.DisplaySite.Top03PCareer,
            CustomizeArea.DisplaySite.Top04PCareer,
            CustomizeArea.DisplaySite.Top05PCareer,
        )
    }

    /**
     * Built once per adapter, so every section created from it reads the same chooser sources.
     */
    private val chooserFlows = DISPLAY_SITES.map(customizeAreaStore::observeCustomizeAreaChooser)

    /**
     * All later updates run in coroutines launched in this owner's lifecycle scope, so the
     * sections only change while that scope is alive.
     */
    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner): CategoryListSection {
        // Stays empty until a chooser emits, so no ad items are built before then.
        val pcareerTopCaList = MutableStateFlow<List<CustomizeArea?>>(emptyList())
        // Any emission from any chooser rebuilds the whole list from the current value of all
        // three, so the list keeps three slots in site order. These collectors are not limited to
        // STARTED and run until the lifecycle scope ends.
        chooserFlows
            .forEach { stateChangeFlow ->
                lifecycleOwner.lifecycleScope.launch {
                    stateChangeFlow
                        .collect { _ ->
                            pcareerTopCaList.value = chooserFlows
                                .map { it.value.toCustomizeArea() }
                        }
                }
            }

        val rootSection = CategoryListSection()

        val serviceId = M3Service.PCAREER
        val pcareerListSection = CategoryListSection()
        // flowWithLifecycle stops collection below STARTED and starts it again, with the latest
        // value, when the owner returns to STARTED.
        lifecycleOwner.lifecycleScope.launch {
            f_2.h(
                pcareerStore.jobPositions
                    .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            )
                .collect {
                    // An empty list hides the service header, so no title is shown above an empty
                    // section.
                    if (it.isEmpty()) {
                        pcareerListSection.hideHeader()
                    } else {
                        pcareerListSection.showHeader(ServiceHeader(serviceId))
                    }
                    // Display order is 0-based, while the click log uses i + 1, so tapping the
                    // second of three positions logs 2 of 3.
                    val pcareerItemList = it.mapIndexed { i, jobPosition ->
                        jobPositionItem(
                            adapter = this@PcareerTopTabItemAdapter,
                            id = jobPosition.hashCode(),
                            title = jobPosition.title,
                            subtitle = jobPosition.companyName,
                            uiStateChange = UiStateChange.fromJobPosition(jobPosition),
                            displayOrder = i,
                            displayCount = it.size,
                            onItemClick = {
                                jobPositionActionCreator.openJobPosition(activity, jobPosition, LauncherId.IN_APP)
                                actionLogger.logServiceClick(serviceId, i + 1, it.size)
                                actionLogger.logScreenClick("pcareer")
                            },
                            onItemView = {
                                actionLogger.logScreenView("pcareer")
                            },
                        )
                    }
                    pcareerListSection.setItems(pcareerItemList)
                }
        }
        // Added before the ad section, so job positions are listed above the ads.
        rootSection.addSection(pcareerListSection)

        val pcareerTopAdSection = CategoryListSection()
        // The same value goes with both the click log and the view log of every ad item.
        val lockEvent = "m3comapp_1_1"
        lifecycleOwner.lifecycleScope.launch {
            // Every write to the shared list lands here, including the one an ad click makes, and
            // rebuilds all ad items.
            f_2.h(
                pcareerTopCaList
                    .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            )
                .collect {
                    // Each index i is also the position of the matching chooser flow, so sites
                    // without an area are kept as null and skipped here.
                    val shownCaList = it.withIndex().mapNotNull { (index, ca) -> ca?.let { index to it } }
                    // shownIndex counts only visible ads, while i keeps the slot. With two job
                    // positions and ads in slots 0 and 2, the ads get display orders 2 and 3 with
                    // count 4, and clicks act on slots 0 and 2. The job count is read when items
                    // are built and is not tracked.
                    val pcareerAdItemList = shownCaList.mapIndexed { shownIndex, (i, cageCa) ->
                        caItem(
                            adapter = this@PcareerTopTabItemAdapter,
                            id = cageCa.groupId,
                            title = cageCa.text,
                            adLabel = cageCa.serviceInfo,
                            imageUrl = cageCa.imageUrl,
                            displayOrder = pcareerStore.jobPositions.value.size + shownIndex,
                            displayCount = shownCaList.size + pcareerStore.jobPositions.value.size,
                            isLastItem = false,
                            onItemClick = {
                                customizeAreaActionCreator.logCustomizeAreaClick(cageCa, lockEvent)
                                (commonNavigator as CommonNavigatorImpl).navigateToCustomizeArea(activity, cageCa)

                                // リスト並び替えロジック
                                val swappedList = chooserFlows.mapIndexed { index, stateChange ->
                                    if (index == i) {
                                        // クリックされたやつ
                                        stateChange.value.toCustomizeArea()
                                    } else {
                                        // そうでないやつ
                                        stateChange.value.let {
                                            // An empty available list maps to null, which is
                                            // skipped when shown, so that display site simply
                                            // drops out of the shown list.
                                            val list = it.availableCustomizeAreas(CustomizeAreaChooserAvailable)
                                            if (list.isEmpty()) {
                                                null
                                            } else {
                                                // The chooser's index wraps around the available
                                                // list, so with index 5 and three areas, element 2
                                                // is picked.
                                                list[it.index % list.size]
                                            }
                                        }
                                    }
                                }
                                pcareerTopCaList.value = swappedList
                            },
                            onItemView = {
                                customizeAreaActionCreator.logCustomizeAreaView(cageCa, lockEvent)
                            },
                        )
                    }
                    // Replaces the ad items on each emission, so a shared list whose slots are all
                    // null leaves the section empty.
                    pcareerTopAdSection.setItems(pcareerAdItemList)
                }
        }
        rootSection.addSection(pcareerTopAdSection)
        return rootSection
    }
}
