/*
 * Fills the Ixnenix part of the top tab from the contents flow of IxnenixStore. The section is
 * created and returned at once, and a coroutine tied to the owner's lifecycle collects the flow
 * only while the owner is STARTED. Each emitted list first sets the section to empty or loaded
 * state and then replaces all of its rows. Clicking a row opens the item in the app and logs its
 * 1-based position. Showing a row logs an impression under "ixnenix_title_" followed by the item
 * id.
 */
package com.m3.app.android.feature.top.adapter

import af.AnalyticsTracker
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cd.logItemClick
import cd.logItemTitleClick
import cd.logItemTitleImpression
import cg.ItemContentFactory
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.ixnenix.IxnenixStore
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.top.ext.createItem
import com.m3.app.android.model.eop.LauncherId
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import mh.TopTabItemAdapter
import mj.CategoryListSection
import tn.f_2
import yc.IxnenixLauncher
import zf.ApiClient

/**
 * Builds the Ixnenix section of the top tab; each row's label joins the relative publish time and
 * the answer count with two spaces.
 */
internal class IxnenixTopTabItemAdapter(
    private val analytics: AnalyticsTracker,
    private val ixnenixStore: IxnenixStore,
    private val launcher: IxnenixLauncher,
) : TopTabItemAdapter {

    /**
     * The activity is used for two things: resolving the answer-count string and acting as the
     * launch context inside each click callback.
     */
    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner): CategoryListSection {
        val service = M3Service.IXNENIX
        val itemsFlow = ixnenixStore.contents
        val section = CategoryListSection()
        // lifecycleScope cancels this collector when the owner is destroyed, and the section then
        // keeps the last rows it was given.
        lifecycleOwner.lifecycleScope.launch {
            // Below STARTED the upstream collection is cancelled, and it starts again when the
            // owner returns to STARTED, so a later list can replace the rows.
            f_2.h(itemsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED))
                .collect { items ->
                    if (items.isEmpty()) {
                        // An empty list shows the empty state. The setItems call below still runs
                        // and clears any earlier rows.
                        section.showEmpty()
                    } else {
                        section.showState(ApiClient(service))
                    }
                    // The rows are rebuilt on every emission, so each row's index and size match
                    // the list that was emitted last.
                    section.setItems(
                        items.mapIndexed { index, item ->
                            val body = listOf(
                                DateTimeUtils.formatRelative(item.publishedDateTime),
                                activity.getString(R.string.label_ixnenix_num_of_answers, item.numOfAnswers)
                            ).joinToString("  ")
                            // publishedDateTime is formatted with no null check, so both parts of
                            // the label are always present. Click logging passes index + 1 and the
                            // list size, so the third of 7 rows logs 3 and 7.
                            createItem(
                                id = item.id,
                                title = item.title,
                                label = body,
                                imageInfo = ItemContentFactory.create(item),
                                pos = index,
                                size = items.size,
                                onClickItem = {
                                    launcher.launch(activity, item, LauncherId.IN_APP)
                                    analytics.logItemClick(service, index + 1, items.size)
                                    analytics.logItemTitleClick("ixnenix_title_${item.id}")
                                },
                                onImpressionItem = {
                                    analytics.logItemTitleImpression("ixnenix_title_${item.id}")
                                }
                            )
                        }
                    )
                }
        }
        // The section is returned before the first emission, and its rows arrive later from the
        // coroutine.
        return section
    }
}
