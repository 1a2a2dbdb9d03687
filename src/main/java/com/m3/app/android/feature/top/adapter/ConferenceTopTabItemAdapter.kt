/*
 * Builds the conference part of the top tab from the topics flow of ConferenceStore. createSection
 * hands back a CategoryListSection at once and fills it later from a coroutine in the owner's
 * lifecycleScope. Each list the flow emits sets the section's state (empty or loaded) and then
 * replaces its rows. Each row opens its topic in the app when clicked and logs click and
 * impression events under a per-topic key.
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
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.top.ext.createItem
import com.m3.app.android.model.eop.LauncherId
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import mh.TopTabItemAdapter
import mj.CategoryListSection
import tn.f_2
import vc.ConferenceLauncher
import zf.ApiClient

internal class ConferenceTopTabItemAdapter(
    private val analytics: AnalyticsTracker,
    private val conferenceStore: ConferenceStore,
    private val launcher: ConferenceLauncher,
) : TopTabItemAdapter {

    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner): CategoryListSection {
        val service = M3Service.CONFERENCE
        val itemsFlow = conferenceStore.topics
        val section = CategoryListSection()
        // The coroutine is cancelled with the owner's lifecycleScope, so rows stop updating once
        // the owner is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the owner is at least STARTED and starts
            // collecting again each time it comes back to STARTED.
            f_2.h(itemsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED))
                .collect { items ->
                    if (items.isEmpty()) {
                        section.showEmpty()
                    } else {
                        // A non-empty list marks the section as loaded for the conference service.
                        section.showState(ApiClient(service))
                    }
                    // setItems runs for empty lists as well, so an empty emission also clears any
                    // rows left from an earlier list.
                    section.setItems(
                        items.mapIndexed { index, item ->
                            val publishedAt = item.publishedDate.orNull()?.let { DateTimeUtils.formatRelative(it) }
                            // The label puts the relative publish time on the first line and the
                            // subtitle on the second. With no publishedDate, orEmpty gives "", so
                            // the label is "\n" plus the subtitle and its first line is blank.
                            // Click logging uses a 1-based position: the first of 4 rows logs 1
                            // and 4.
                            createItem(
                                id = item.id,
                                title = item.title,
                                label = "${publishedAt.orEmpty()}\n${item.subtitle}",
                                imageInfo = ItemContentFactory.create(item),
                                pos = index,
                                size = items.size,
                                onClickItem = {
                                    launcher.launch(activity, item, LauncherId.IN_APP)
                                    analytics.logItemClick(service, index + 1, items.size)
                                    analytics.logItemTitleClick("conference_title_${item.id}")
                                },
                                onImpressionItem = {
                                    analytics.logItemTitleImpression("conference_title_${item.id}")
                                }
                            )
                        }
                    )
                }
        }
        // The section is returned before any list has arrived, so callers get it empty and the
        // collector fills it in later.
        return section
    }
}
