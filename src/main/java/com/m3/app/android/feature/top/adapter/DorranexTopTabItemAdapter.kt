/*
 * Builds the top-tab category section for the DORRANEX service and keeps its rows in step with the
 * store's registered messages. createSection returns the section at once and fills it later from a
 * coroutine tied to the given lifecycle owner, so rows only appear once that owner is started.
 * Each emitted list is laid out as half-width or full-width items. Every item tap goes through
 * openMessage, which opens the message in-app and then logs analytics events.
 */
package com.m3.app.android.feature.top.adapter

import af.AnalyticsTracker
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import cd.MessageLauncher
import cd.ScopeLauncher
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.dorranex.DorranexStore
import com.m3.app.android.domain.dorranex.RegisteredDorranexMessage
import com.m3.app.android.model.eop.LauncherId
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import mh.TopTabItemAdapter
import mj.CategoryListSection
import rh.SectionItem
import zf.ApiClient

class DorranexTopTabItemAdapter(
    private val analytics: AnalyticsTracker,
    private val dorranexStore: DorranexStore,
    private val launcher: MessageLauncher,
) : TopTabItemAdapter {

    /**
     * Returns an empty section right away; its items are replaced each time the store emits a
     * changed list while the owner is at least STARTED.
     */
    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner
    ): CategoryListSection {
        val dorranexService = M3Service.DORRANEX
        val dorranexMessages = dorranexStore.registeredDorranexMessages
        return CategoryListSection().also {
            // The coroutine belongs to the owner's lifecycleScope, so it is cancelled with the
            // owner and never outlives the screen.
            lifecycleOwner.lifecycleScope.launch {
                // Collection pauses below STARTED and restarts on return. Because
                // distinctUntilChanged sits after the lifecycle gate, an equal list re-emitted on
                // restart is dropped and does not rebuild the items.
                dorranexMessages
                    .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                    .distinctUntilChanged()
                    .collect { messages ->
                        if (messages.isEmpty()) {
                            // An empty list still reaches setItems below as an empty list, and no
                            // header is set for it.
                            it.showEmpty()
                        } else {
                            // A new header object is built and set on every non-empty emission.
                            it.setHeader(ApiClient(dorranexService))
                        }
                        it.setItems(
                            messages.mapIndexed { index, message ->
                                // 1 when the last message takes a full row, else 0
                                val isSingleBadge = if (messages.lastOrNull()?.badgeCount == 8) 1 else 0
                                // An item takes a full row when its badgeCount is 8, or when it is
                                // last and the count left after discounting a badge-8 last item is
                                // odd. Example: with 3 messages and none at badgeCount 8,
                                // isSingleBadge is 0 and 3 % 2 is 1, so index 2 takes a full row
                                // while indexes 0 and 1 share one.
                                if (message.badgeCount != 8 && (index != messages.lastIndex || (messages.size - isSingleBadge) % 2 != 1)) {
                                    // Half-width item. In the three-message example, index 0 gets
                                    // start padding (0 % 2 == 0) and index 1 does not. Top spacing
                                    // begins at index 2, or applies to every item when the last
                                    // message has badgeCount 8.
                                    SectionItem(
                                        section = message,
                                        hasSpacingTop = isSingleBadge != 0 || 1 < index,
                                        hasPaddingStart = index % 2 == isSingleBadge,
                                        onClick = {
                                            openMessage(
                                                activity = activity,
                                                message = message,
                                                position = index,
                                                total = messages.size,
                                            )
                                        },
                                        onTitleClick = {
                                            ScopeLauncher.sendTitleTap(
                                                analytics = analytics,
                                                action = "dorranex_title_${message.bodyId}"
                                            )
                                        },
                                        isColspan2 = false,
                                    )
                                } else {
                                    // Full-width item. It never gets start padding, and only the
                                    // item at index 0 goes without top spacing.
                                    SectionItem(
                                        section = message,
                                        hasSpacingTop = index > 0,
                                        hasPaddingStart = false,
                                        isColspan2 = true,
                                        onClick = {
                                            openMessage(
                                                activity = activity,
                                                message = message,
                                                position = index,
                                                total = messages.size,
                                            )
                                        },
                                        onTitleClick = {
                                            ScopeLauncher.sendTitleTap(
                                                analytics = analytics,
                                                action = "dorranex_title_${message.bodyId}"
                                            )
                                        }
                                    )
                                }
                            }
                        )
                    }
            }
        }
    }

    /**
     * Opens the message first, then logs the events. position is the zero-based list index and is
     * sent one-based, so the first item reports 1 of total.
     */
    private fun openMessage(
        activity: Activity,
        message: RegisteredDorranexMessage,
        position: Int,
        total: Int,
    ) {
        launcher.open(
            context = activity,
            message = message,
            launcherId = LauncherId.IN_APP
        )
        ScopeLauncher.sendItemClick(
            analytics = analytics,
            serviceName = M3Service.DORRANEX,
            position = position + 1,
            total = total,
        )
        // Uses the same "dorranex_title_" plus bodyId key as the title tap, so both events share
        // one action per message.
        ScopeLauncher.sendOpenTitle(
            analytics = analytics,
            action = "dorranex_title_${message.bodyId}"
        )
    }
}
