/*
 * Turns each list of community topics into top-tab items and puts them into a section. An empty
 * list marks the section empty, and any other list sets a service header first. Each item gets a
 * line with its relative date and comment count, a formatted description, and handlers that open
 * the topic and log analytics.
 */
package com.m3.app.android.feature.top.adapter

import android.app.Activity
import cd.ScopeLauncher
import cg.CommunityTopicFormatter
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.top.ext.createTopTabItem
import com.m3.app.android.navigator.CommunityNavigatorImpl
import kotlinx.coroutines.flow.FlowCollector
import mj.CategoryListSection
import ne.CommunityTopic
import zf.ServiceHeaderItem

class ItemListCollector(
    private val section: CategoryListSection,
    private val service: M3Service,
    private val adapter: CommunityTopTabItemAdapter,
    private val context: Activity,
) : FlowCollector<List<CommunityTopic>> {
    override suspend fun emit(value: List<CommunityTopic>) {
        // An empty list still goes on to setItems, with an empty item list.
        if (value.isEmpty()) {
            section.setEmpty()
        } else {
            section.setHeader(ServiceHeaderItem(service))
        }

        // The index and value.size go to each item so it knows where it sits in the list.
        val items = value
            .mapIndexed { index, entity ->
                val comment = buildString {
                    // The date and comment count are placed into one string resource.
                    append(
                        context.getString(
                            R.string.community_format_date_and_comment_count,
                            DateTimeUtils.formatRelative(entity.date),
                            entity.commentCount.toString(),
                        ),
                    )
                }

                // A tap opens the topic and logs its position 1-based: index 0 of 5 is logged as 1
                // of 5. The tap label pads the id to seven digits, so id 42 becomes
                // community_title_0000042. A long press only logs and does not navigate.
                adapter.createTopTabItem(
                    id = entity.id,
                    title = entity.title,
                    comment1 = comment,
                    description = CommunityTopicFormatter.format(entity),
                    index = index,
                    itemCount = value.size,
                    onClick = {
                        (adapter.navigator as CommunityNavigatorImpl).openCommentListOrAgree(
                            activity = context,
                            contentId = entity.id,
                            launcherId = LauncherId.TOP_TAB,
                        )
                        ScopeLauncher.logTapPosition(
                            adapter.analytics,
                            M3Service.COMMUNITY,
                            index + 1,
                            value.size,
                        )
                        ScopeLauncher.logTap(adapter.analytics, "community_title_${entity.id.toString().padStart(7, '0')}")
                    },
                    onLongClick = {
                        ScopeLauncher.logLongTap(adapter.analytics, "community_title_${entity.id.toString().padStart(7, '0')}")
                    },
                )
            }
        // Runs on every emission and replaces what the previous list put in the section.
        section.setItems(items)
    }
}
