/*
 * Builds the list section that shows up to two items of the top Select category on a screen. The
 * store's category state is narrowed to that category in `init`, and `createSection` collects the
 * result while the lifecycle is at least STARTED. Each emission shows or hides the section header
 * and resubmits the items as tab items. Each item carries click and impression callbacks that
 * launch it and send tracking events.
 */
package com.m3.app.android.feature.top.adapter

import analytics.EventTracker
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.select.SelectStore
import com.m3.app.android.domain.select.model.SelectCategoryId
import com.m3.app.android.feature.top.ext.createTopTabItem
import formatter.TabTextFormatter
import header.SectionHeader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import listsection.CategoryListSection
import sections.SectionFactory
import selectmodel.SelectItem
import tablauncher.TabLauncher
import tn.h
import tracking.trackClick
import tracking.trackImpression
import tracking.trackItemPosition

class SelectTopTabItemAdapter(
    tracker: EventTracker,
    selectStore: SelectStore,
    launcher: TabLauncher
) : SectionFactory {
    private val tracker: EventTracker
    private val launcher: TabLauncher
    /**
     * Mapped from `selectStore.categoryState` without being collected here. For example, a top
     * category holding items [a, b, c] yields [a, b], and no top category yields an empty list.
     */
    private val categories: Flow<List<SelectItem>>

    init {
        this.tracker = tracker
        this.launcher = launcher
        // Only the first two items of the top category are shown.
        this.categories = selectStore.categoryState
            .map { categories ->
                categories
                    .filter { it.categoryId == SelectCategoryId.Top }
                    .flatMap { it.items }
                    .take(2)
            }
    }

    /**
     * Each call makes a new section and starts its own collection, which ends when the owner's
     * `lifecycleScope` is cancelled.
     */
    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner
    ): CategoryListSection {
        val service: M3Service = M3Service.SELECT
        val items: Flow<List<SelectItem>> = categories
        val section = CategoryListSection()
        lifecycleOwner.lifecycleScope.launch {
            // `flowWithLifecycle` stops collecting below STARTED and collects again on each return
            // to STARTED, so items are resubmitted then.
            items
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .h()
                .collect { selectItems ->
                    if (selectItems.isEmpty()) {
                        // An empty list still reaches `submitItems` below, so the section's items
                        // are cleared as well as hidden.
                        section.hide()
                    } else {
                        section.show(SectionHeader(service))
                    }
                    // `index` is zero-based here, but position tracking adds one. The second of
                    // two items reports position 2 of 2.
                    section.submitItems(
                        selectItems.mapIndexed { index, item ->
                            createTopTabItem(
                                item.id.hashCode(),
                                item.title,
                                item.imageUrl,
                                TabTextFormatter.format(item),
                                index,
                                selectItems.size,
                                onClick = {
                                    launcher.launch(activity, item, LauncherId.SELECT_TOP)
                                    trackItemPosition(tracker, M3Service.SELECT, index + 1, selectItems.size)
                                    trackClick(tracker, "select_${SelectCategoryId.Top}_${item.id}")
                                },
                                onImpression = {
                                    trackImpression(tracker, "select_${SelectCategoryId.Top}_${item.id}")
                                }
                            )
                        }
                    )
                }
        }
        // Returned before any emission arrives, so the section starts empty and is filled later by
        // the collector.
        return section
    }
}
