/*
 * Builds a top-tab section for the MSLKUN service from the message store and keeps it updated
 * while the lifecycle owner is at least STARTED. createSection returns the section at once and
 * starts a coroutine that passes each emitted message list to ItemsCollector. The collector
 * rebuilds every row from the whole list on each emission. Each row's first callback goes back to
 * launchMessage, which opens the message and records analytics with the shared SavedStateHandle.
 */
package com.m3.app.android.feature.top.adapter

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.mslkun.MslkunMessage
import com.m3.app.android.domain.mslkun.MslkunStore
import com.m3.app.android.feature.top.ext.isLoneLastItem
import com.m3.app.android.model.eop.LauncherId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import listitem.TopTabItem
import mj.k_2
import mslkunnav.MslkunNavigator
import scope.ScopeLauncher
import sectionheader.SectionHeader
import state.SavedStateHandle
import tn.f_2
import toptab.TopTabItemAdapter

class MslkunTopTabItemAdapter(
    private val context: SavedStateHandle,
    private val mslkunStore: MslkunStore,
    private val navigator: MslkunNavigator
) : TopTabItemAdapter {
    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner
    ): k_2 {
        val service = M3Service.MSLKUN
        val itemsFlow = mslkunStore.messages
        val section = k_2()
        // The collection is bound to lifecycleScope, so it ends when the owner is destroyed.
        // flowWithLifecycle pauses upstream collection below STARTED and resumes it when the owner
        // returns to STARTED.
        lifecycleOwner.lifecycleScope.launch {
            f_2.h(itemsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED))
                .collect(ItemsCollector(section, service, this@MslkunTopTabItemAdapter, activity))
        }
        // The section is returned before any list arrives, so it has no rows until the first
        // emission.
        return section
    }

    private fun launchMessage(
        activity: Activity,
        message: MslkunMessage,
        index: Int,
        total: Int
    ) {
        navigator.openMessage(activity, message, LauncherId.IN_APP)
        // The index is zero-based, so the position is logged one-based: index 0 of a 5-item list
        // logs position 1 with total 5.
        ScopeLauncher.logImpression(context, M3Service.MSLKUN, index + 1, total)
        ScopeLauncher.setScreenTitle(context, "mslkun_2_title_${message.screenTitle}")
    }

    private class ItemsCollector(
        private val section: k_2,
        private val service: M3Service,
        private val adapter: MslkunTopTabItemAdapter,
        private val activity: Activity
    ) : FlowCollector<List<MslkunMessage>> {

        /**
         * Runs once per emitted list and rebuilds the full row list from that value.
         */
        override suspend fun emit(value: List<MslkunMessage>) {
            // An empty list takes the x branch, while any non-empty list gets a SectionHeader for
            // the service through z.
            if (value.isEmpty()) {
                section.x()
            } else {
                section.z(SectionHeader(service))
            }
            // total is captured by every row's callbacks, so each logged position refers to the
            // list that row came from.
            val total = value.size
            section.B(value.mapIndexed { index, message ->
                if (adapter.isLoneLastItem(index, total)) {
                    TopTabItem(
                        message,
                        index > 0,
                        false,
                        {
                            adapter.launchMessage(activity, message, index, total)
                        },
                        {
                            ScopeLauncher.logClick(adapter.context, "mslkun_2_title_${message.screenTitle}")
                        },
                        1
                    )
                } else {
                    TopTabItem(
                        message,
                        index > 1,
                        index % 2 == 0,
                        {
                            adapter.launchMessage(activity, message, index, total)
                        },
                        {
                            ScopeLauncher.logClick(adapter.context, "mslkun_2_title_${message.screenTitle}")
                        },
                        0
                    )
                }
            })
        }
    }
}
