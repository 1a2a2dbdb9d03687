/*
 * Builds a top-tab section from the store's one-point messages and renders each message as either
 * a list row or a grid cell. The messages flow is collected only while the lifecycle is at least
 * STARTED. Each emission resets the header and replaces all items. Both item kinds share one click
 * path, openMessage, and one impression event keyed by the message id.
 */
package com.m3.app.android.feature.top.adapter

import af.SavedStateHandle
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import aj.h_2
import b3.d_2
import cd.ScopeLauncher
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.one_point.OnePointMessage
import com.m3.app.android.domain.one_point.OnePointStore
import com.m3.app.android.feature.top.ext.isListItem
import com.m3.app.android.model.eop.LauncherId
import gd.ItemLauncher
import mh.TopTabItemAdapter
import mj.CategoryListSection
import th.OnePointGridItem
import th.OnePointListItem
import tn.f_2
import zf.ApiClient

class OnePointTopTabItemAdapter(
    private val tracker: SavedStateHandle,
    private val store: OnePointStore,
    private val launcher: ItemLauncher,
) : TopTabItemAdapter {

    /**
     * Reports a 1-based position, so the message at i = 0 of 4 is sent as position 1 of 4.
     */
    private fun openMessage(activity: Activity, m: OnePointMessage, i: Int, size: Int) {
        launcher.launchMessage(activity, m, LauncherId.IN_APP)
        ScopeLauncher.sendTapEvent(tracker, M3Service.ONE_POINT, i + 1, size)
        ScopeLauncher.sendClickEvent(tracker, "onepoint_${m.id}")
    }

    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner): CategoryListSection {
        val categoryListSection = CategoryListSection()
        h_2.z(d_2.g(lifecycleOwner)) {
            f_2.h(store.messages.flowWithLifecycle(lifecycleOwner.lifecycle,
                Lifecycle.State.STARTED)).collect { messages ->
                // The section header is shown only while there are messages.
                if (messages.isEmpty()) {
                    categoryListSection.removeHeader()
                } else {
                    categoryListSection.setHeader(ApiClient(M3Service.ONE_POINT))
                }
                // isListItem(i, size) chooses the kind for each index. Either kind gets the same
                // click and impression actions.
                val items = messages.mapIndexed { i, m ->
                    if (isListItem(i, messages.size)) {
                        // Only index 0 gets false as the second argument. The third argument is
                        // false for every list row.
                        OnePointListItem(m, i > 0, false,
                            { openMessage(activity, m, i, messages.size) },
                            { ScopeLauncher.sendImpressionEvent(tracker, "onepoint_${m.id}") })
                    } else {
                        // The flags come from the index: i = 0 gives false, true; i = 1 gives
                        // false, false; i = 2 gives true, true.
                        OnePointGridItem(m, 1 < i, i % 2 == 0,
                            { openMessage(activity, m, i, messages.size) },
                            { ScopeLauncher.sendImpressionEvent(tracker, "onepoint_${m.id}") })
                    }
                }
                // Swaps in the full rebuilt list, so an empty emission leaves no items and no
                // header.
                categoryListSection.update(items)
            }
        }
        return categoryListSection
    }
}
