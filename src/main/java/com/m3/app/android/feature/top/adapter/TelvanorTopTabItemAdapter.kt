/*
 * Builds the web-conference section of the top tab and keeps it in step with the store.
 * createSection returns the section at once. A coroutine in the owner's lifecycle scope then
 * collects telvanorStore.webConferences only while the owner is at least STARTED, and skips an
 * emission equal to the previous one. Each emission sets the empty state or header and then
 * rebuilds every item. A click on an item goes through openTelvanorRoom, which opens the room and
 * then records analytics.
 */
package com.m3.app.android.feature.top.adapter

import af.Analytics
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cd.sendItemSelected
import cd.setTitle
import cd.setTitleOnly
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.telvanor.WebConference
import com.m3.app.android.domain.telvanor.TelvanorStore
import com.m3.app.android.feature.top.ext.isLoneLastItem
import com.m3.app.android.model.eop.LauncherId
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import mh.TopTabItemAdapter
import mj.CategoryListSection
import qd.TelvanorLauncher
import vh.TelvanorOneColumnItem
import vh.TelvanorTwoColumnItem
import zf.ApiClient

class TelvanorTopTabItemAdapter(
    private val analytics: Analytics,
    private val telvanorStore: TelvanorStore,
    private val launcher: TelvanorLauncher
) : TopTabItemAdapter {

    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner
    ): CategoryListSection {
        val service = M3Service.TELVANOR
        val itemsFlow = telvanorStore.webConferences
        val section = CategoryListSection()
        // The section is returned before any emission arrives, so it starts with no items;
        // collection stops when the owner's lifecycle scope is cancelled.
        lifecycleOwner.lifecycleScope.launch {
            itemsFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect { telvanorRooms ->
                    if (telvanorRooms.isEmpty()) {
                        // An empty list still reaches the item assignment below, which then sets
                        // an empty item list.
                        section.showEmpty()
                    } else {
                        section.addHeader(ApiClient(service))
                    }
                    // Rooms are laid out in pairs, for example with three rooms indices 0 and 1
                    // share a two-column row and index 2 falls through to the one-column branch.
                    section.items = telvanorRooms.mapIndexed { index, telvanorRoom ->
                        if (isLoneLastItem(index, telvanorRooms.size)) {
                            // The second flag is false only when this is the sole room (index 0);
                            // the third flag is always false here.
                            TelvanorOneColumnItem(
                                telvanorRoom,
                                index > 0,
                                false,
                                {
                                    openTelvanorRoom(
                                        activity = activity,
                                        telvanorRoom = telvanorRoom,
                                        index = index,
                                        size = telvanorRooms.size
                                    )
                                },
                                {
                                    // Appearing only sets the title, while a click also sends the
                                    // item-selected event.
                                    analytics.setTitleOnly("telvanor_title_" + telvanorRoom.id)
                                }
                            )
                        } else {
                            // The second flag is false for the first pair (indices 0 and 1), and
                            // the third flag is true for even indices 0, 2 and 4.
                            TelvanorTwoColumnItem(
                                telvanorRoom,
                                1 < index,
                                (index % 2) == 0,
                                {
                                    openTelvanorRoom(
                                        activity = activity,
                                        telvanorRoom = telvanorRoom,
                                        index = index,
                                        size = telvanorRooms.size
                                    )
                                },
                                {
                                    analytics.setTitleOnly("telvanor_title_" + telvanorRoom.id)
                                }
                            )
                        }
                    }
                }
        }
        return section
    }

    private fun openTelvanorRoom(
        activity: Activity,
        telvanorRoom: WebConference,
        index: Int,
        size: Int
    ) {
        // The room is opened before any analytics call, so tracking follows the launch.
        launcher.open(activity, telvanorRoom, LauncherId.TOP_TAB_TELVANOR)
        // The position is one-based, so the room at index 2 of five is reported as 3 of 5.
        analytics.sendItemSelected(M3Service.TELVANOR, index + 1, size)
        analytics.setTitle("telvanor_title_" + telvanorRoom.id)
    }
}
