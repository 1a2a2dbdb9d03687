/*
 * Builds the top-tab list section for P community topics. createSection returns an empty
 * CategoryListSection at once, then a coroutine on the owner's lifecycle scope collects the
 * store's topic list and refills the section on each distinct emission. Each topic becomes a
 * PCommunityTopTabItem whose padding and divider flags come from its index. Clicking an item opens
 * the topic in-app through the launcher and records selection and click events, and viewing it
 * records a view event.
 */
package com.m3.app.android.feature.top.adapter

import af.ActionTracker
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cd.trackClick
import cd.trackItemSelected
import cd.trackView
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.pcommunity.PCommunityStore
import com.m3.app.android.domain.pcommunity.Topic
import com.m3.app.android.feature.top.ext.isLoneLastItem
import com.m3.app.android.model.eop.LauncherId
import kd.PCommunityLauncher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import mh.TopTabItemAdapter
import mj.CategoryListSection
import uh.PCommunityTopTabItem
import zf.ApiClient

internal class PCommunityTopTabItemAdapter(
    private val tracker: ActionTracker,
    private val pCommunityStore: PCommunityStore,
    private val launcher: PCommunityLauncher,
) : TopTabItemAdapter {
    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
    ): CategoryListSection {
        val service: M3Service = M3Service.PCOMMUNITY
        val flow: Flow<List<Topic>> = pCommunityStore.topics
        val section = CategoryListSection()

        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED and ends with the lifecycle
            // scope; distinctUntilChanged drops a list equal to the previous one, so an identical
            // re-emission does not rebuild the items.
            flow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect { contents: List<Topic> ->
                    if (contents.isEmpty()) {
                        // An empty list still goes on to setItems below, with no items.
                        section.showEmpty()
                    } else {
                        section.showHeader(ApiClient(service))
                    }

                    // Tracking positions are 1-based (index + 1) out of contents.size, and labels
                    // zero-pad the topic id to seven digits, so id 123 gives
                    // pcommunity_title_0000123, while longer ids stay unchanged.
                    val items = contents
                        .mapIndexed { index: Int, topic: Topic ->
                            val isLast = isLoneLastItem(index, contents.size)
                            // Traced for items that are not lone last: index 0 gets only the
                            // middle divider, index 1 gets neither, index 2 gets both, and index 3
                            // gets only the top divider. An item judged lone last gets top
                            // padding, plus a top divider unless it is first.
                            PCommunityTopTabItem(
                                topic = topic,
                                showTopPadding = isLast,
                                showTopDivider = isLast && index > 0 || !isLast && index > 1,
                                showMiddleDivider = !isLast && (index % 2) == 0,
                                onClick = {
                                    launcher.launch(
                                        activity = activity,
                                        topic = topic,
                                        launcherId = LauncherId.IN_APP,
                                    )

                                    tracker.trackItemSelected(
                                        service = M3Service.PCOMMUNITY,
                                        id = index + 1,
                                        total = contents.size,
                                    )

                                    tracker.trackClick(
                                        label = "pcommunity_title_${
                                            topic.id
                                                .toString()
                                                .padStart(
                                                    length = 7,
                                                    padChar = '0',
                                                )
                                        }",
                                    )
                                },
                                onViewed = {
                                    tracker.trackView(
                                        label = "pcommunity_title_${
                                            topic.id
                                                .toString()
                                                .padStart(
                                                    length = 7,
                                                    padChar = '0',
                                                )
                                        }",
                                    )
                                },
                            )
                        }
                    section.setItems(items = items)
                }
        }
        // Returned before any topics arrive; items appear once the coroutine collects its first
        // list.
        return section
    }
}
