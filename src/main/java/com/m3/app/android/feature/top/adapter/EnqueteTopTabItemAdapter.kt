/*
 * Builds the enquete section of the top tab. createSection returns an empty CategoryListSection at
 * once and fills it later from a coroutine in the lifecycle owner's scope. That coroutine collects
 * the store's enquetes while the owner is at least STARTED, and each list that differs from the
 * previous one replaces all items. Each enquete becomes an EnqueteItem whose layout flags come
 * from its index. Its click handlers open the enquete through the navigator and send analytics
 * events.
 */
package com.m3.app.android.feature.top.adapter

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.enquete.EnqueteStore
import com.m3.app.android.feature.top.ext.isLoneLastItem
import com.m3.app.android.model.eop.LauncherId
import categorylist.CategoryListSection
import enquetenavigation.EnqueteNavigator
import eventlog.logItemClick
import eventlog.logItemPosition
import eventlog.logSubActionClick
import favorite.FavoritesStore
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import sectionheader.ServiceSectionHeader
import toptab.TopTabItemAdapter
import toptabitem.EnqueteItem
import tracking.AnalyticsTracker

class EnqueteTopTabItemAdapter(
    private val analytics: AnalyticsTracker,
    private val enqueteStore: EnqueteStore,
    private val navigator: EnqueteNavigator,
    private val favorites: FavoritesStore,
) : TopTabItemAdapter {
    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner): CategoryListSection {
        val service = M3Service.ENQUETE
        val enquetes = enqueteStore.enquetes
        val section = CategoryListSection()
        with(lifecycleOwner) {
            lifecycleScope.launch {
                // distinctUntilChanged sits after flowWithLifecycle, so its memory of the last
                // list survives stop/start cycles, and a list re-emitted after returning to
                // STARTED that equals the last one does not rebuild the items.
                enquetes.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChanged()
                    .collect { enquetes ->
                        if (enquetes.isEmpty()) {
                            // An empty list shows the empty state and sets no header, but setItems
                            // below still runs, with an empty list.
                            section.showEmpty()
                        } else {
                            section.setHeader(ServiceSectionHeader(service))
                        }
                        section.setItems(enquetes.mapIndexed { index, enquete ->
                            val isLoneLastItem = isLoneLastItem(index, enquetes.size)
                            EnqueteItem(
                                enquete = enquete,
                                isFavorite = favorites.isFavorite(enquete),
                                isButtonOnly = isLoneLastItem,
                                hasButtonPadding = (isLoneLastItem && 0 < index) || (!isLoneLastItem && 1 < index),
                                hasPadding = !isLoneLastItem && index % 2 == 0,
                                onClickEnquete = {
                                    navigator.openEnquete(
                                        activity = activity,
                                        enquete = enquete,
                                        launcherId = LauncherId.IN_APP,
                                    )
                                    analytics.logItemPosition(M3Service.ENQUETE, index + 1, enquetes.size)
                                    analytics.logItemClick("enquete")
                                },
                                onClickButton = {
                                    analytics.logSubActionClick("enquete")
                                },
                            )
                        })
                    }
            }
        }
        // The section is returned before any items exist, and items arrive later on each
        // collection.
        return section
    }
}
