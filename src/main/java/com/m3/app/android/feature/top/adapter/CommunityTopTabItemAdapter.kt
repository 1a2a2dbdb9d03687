/*
 * Shows the topics of the community "Top" category as a section of the top tab. The store's
 * category stream is narrowed to that category's topics. Each section it creates gets a coroutine,
 * tied to the given lifecycle owner, that feeds those lists into an ItemListCollector, which fills
 * the section. Collection runs only while the owner is at least STARTED.
 */
package com.m3.app.android.feature.top.adapter

import af.EventTracker
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.CommunityCategoryId
import fg.CommunityNavigator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mh.TopTabItemAdapter
import mj.CategoryListSection

class CommunityTopTabItemAdapter(
    val analytics: EventTracker,
    communityStore: CommunityStore,
    val navigator: CommunityNavigator,
) : TopTabItemAdapter {
    // Topics of the "Top" category, or an empty list when that category is absent
    private val itemsFlow = communityStore.categoriesFlow.map { categories ->
        categories.firstOrNull { it.categoryId == CommunityCategoryId.Top }?.topics.orEmpty()
    }

    /**
     * Each call builds a new section and returns it at once, and the section is filled later as
     * lists arrive.
     */
    override fun createSection(activity: Activity, lifecycleOwner: LifecycleOwner) = CategoryListSection().also { section ->
        lifecycleOwner.lifecycleScope.launch {
            // distinctUntilChanged sits after flowWithLifecycle, so it keeps its last value across
            // stop and start. When the owner comes back to STARTED and the store re-emits an equal
            // list, the section is not rebuilt.
            itemsFlow
                .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect(ItemListCollector(section, M3Service.COMMUNITY, this@CommunityTopTabItemAdapter, activity))
        }
    }
}
