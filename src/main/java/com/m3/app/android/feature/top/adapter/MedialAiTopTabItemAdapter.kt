/*
 * Builds the Medical AI section of the top tabs from the articles in the store's top category.
 * createSection returns an empty CategoryListSection at once. A coroutine tied to the given
 * lifecycle then fills it on each emission: it shows or hides the header, then rebuilds the items
 * with click and impression logging.
 */
package com.m3.app.android.feature.top.adapter

import analytics.EventTracker
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import api.ApiClient
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.medical_ai.ElraVelStore
import com.m3.app.android.domain.medical_ai.model.ElraVelArticleId
import com.m3.app.android.domain.medical_ai.model.ElraVelCategoryId
import com.m3.app.android.feature.top.ext.createTabItem
import image.ArticleImageFactory
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import launcher.ContentsLauncher
import sections.CategoryListSection
import tn.f_2
import toptab.TopTabItemAdapter
import tracking.ScopeLauncher

/**
 * Holds no view state. Each createSection call makes a new section with its own collector.
 */
class MedialAiTopTabItemAdapter(
    private val tracker: EventTracker,
    elraVelStore: ElraVelStore,
    private val launcher: ContentsLauncher
) : TopTabItemAdapter {

    // Articles of the top category only
    private val itemsFlow = elraVelStore.categories.map {
        // If no category has the Top id, the list is empty. If several categories match, their
        // articles are joined in order.
        it.filter { it.id == ElraVelCategoryId.Top }.flatMap { it.articles }
    }

    override fun createSection(
        activity: Activity,
        lifecycleOwner: LifecycleOwner
    ): CategoryListSection {
        val section = CategoryListSection()
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the owner is at least STARTED. It restarts from the store
            // flow when the owner returns to STARTED.
            f_2.h(
                itemsFlow
                    .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            )
                .collect {
                    // An empty list hides the header, but an empty item list is still set below,
                    // which clears earlier items.
                    if (it.isEmpty()) {
                        section.hideHeader()
                    } else {
                        section.setHeader(ApiClient(M3Service.MEDICAL_AI))
                    }

                    // A click opens only that article, as a one-element list at item index 0. It
                    // logs the article's 1-based position, so index 2 logs 3. Click and impression
                    // events share a key built from the article id.
                    val items = it.mapIndexed { index, item ->
                        createTabItem(
                            id = item.id.hashCode().toLong(),
                            title = item.title,
                            description = item.description.orEmpty(),
                            image = ArticleImageFactory.create(item),
                            index = index,
                            totalCount = it.size,
                            onItemClicked = {
                                launcher.launch(
                                    activity,
                                    listOf(ElraVelArticleId(item.id)),
                                    itemIndex = 0,
                                    LauncherId.MEDICAL_AI_NPP_QR
                                )
                                ScopeLauncher.logTapPosition(tracker, M3Service.MEDICAL_AI, index + 1, it.size)
                                ScopeLauncher.logClick(tracker, "elravel_title_${item.id}")
                            },
                            onItemViewed = {
                                ScopeLauncher.logImpression(tracker, "elravel_title_${item.id}")
                            }
                        )
                    }

                    section.setItems(items)
                }
        }
        // Returned before any items arrive, so callers see it filled in asynchronously.
        return section
    }
}
