/*
 * Shows the PcolumnStore headers as a top-tab category section for the PCOLUMN service.
 * createSection returns a CategoryListSection at once and fills it later from a coroutine in the
 * owner's lifecycleScope. Each emitted header list switches the section between its empty state
 * and its header, then replaces its items with new ones. An item's click callback opens the
 * article through the navigator and records the tap, and its appearance callback records a title
 * load; both report through ScopeLauncher and the injected tracker.
 */
package com.m3.app.android.feature.top.adapter

import analytics.Tracker
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.pcolumn.PcolumnStore
import com.m3.app.android.feature.top.ext.createTopTabItem
import com.m3.app.android.model.eop.LauncherId
import kotlinx.coroutines.launch
import pcolumn.PcolumnNavigator
import section.CategoryListSection
import thumbnail.ThumbnailProvider
import tn.h
import toptab.TopTabItemAdapter
import tracking.ScopeLauncher

internal class PcolumnTopTabItemAdapter(
    private val tracker: Tracker,
    private val pcolumnStore: PcolumnStore,
    private val navigator: PcolumnNavigator,
) : TopTabItemAdapter {
    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
    ): CategoryListSection {
        // Used both to build the header's ApiClient and as the service reported with each item
        // tap.
        val domainScope = M3Service.PCOLUMN
        val itemsFlow =
            pcolumnStore.headers
        return CategoryListSection().also { section ->
            lifecycleOwner.lifecycleScope.launch {
                // flowWithLifecycle collects only while the owner is at least STARTED and collects
                // the headers flow again after a restart; the coroutine ends when lifecycleScope
                // is cancelled.
                itemsFlow
                    .flowWithLifecycle(
                        lifecycleOwner.lifecycle,
                        Lifecycle.State.STARTED,
                    ).h()
                    .collect { headers ->
                        if (headers.isEmpty()) {
                            // Showing the empty state does not skip the rest of the block: an
                            // empty list is still passed to setItems below.
                            section.showEmpty()
                        } else {
                            section.showHeader(ApiClient(domainScope))
                        }
                        // Each emission rebuilds every item. Position is 0-based but tap tracking
                        // sends index + 1, so the third header is position 2 on the item and tap 3
                        // of headers.size. Tap and load events share one key: the id text
                        // zero-padded to six characters, so id 42 gives pcolumn_title_000042,
                        // while longer ids keep all their digits.
                        val items =
                            headers.mapIndexed { index, header ->
                                this@PcolumnTopTabItemAdapter.createTopTabItem(
                                    id = header.id,
                                    title = header.title,
                                    subtitle = header.subtitle,
                                    thumbnailUrl =
                                        ThumbnailProvider.getThumbnail(
                                            header,
                                        ),
                                    position = index,
                                    totalCount = headers.size,
                                    onClick = {
                                        navigator.openArticle(activity, header, LauncherId.TOP_TAB)
                                        ScopeLauncher.trackItemTap(
                                            tracker,
                                            domainScope,
                                            index + 1,
                                            headers.size,
                                        )
                                        ScopeLauncher.trackTitleTap(
                                            tracker,
                                            "pcolumn_title_" + header.id.toString().padStart(6, '0'),
                                        )
                                    },
                                    onRecordAppeared = {
                                        ScopeLauncher.trackTitleLoad(
                                            tracker,
                                            "pcolumn_title_" + header.id.toString().padStart(6, '0'),
                                        )
                                    },
                                )
                            }
                        // Runs after the empty-or-header choice for the same list, so the state
                        // and the items always come from one emission.
                        section.setItems(items)
                    }
            }
        }
    }
}
